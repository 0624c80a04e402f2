package journeydomain

import app.core.ResponseWrapper
import app.pelvolor.PelvoLorResponse
import kotlinx.coroutines.flow.Flow

/**
 * Loads a custom journey (its pages) from the backend by context and id.
 */
interface PelvoLorRepository {
    fun isPelvoLorRunning(): Boolean

    fun callPelvoLorRequest(isBasic: Boolean, journeyContext: String, id: String): Flow<ResponseWrapper<PelvoLorResponse>>
}
