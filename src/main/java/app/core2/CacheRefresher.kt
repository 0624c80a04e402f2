/*
 * Clears the active journey from a cached auth status: the endpoint's cached body is decoded,
 * parsed with Gson and, if it is an AuthStatusResponse, saved back with the journey nulled. Fields
 * are injected in init, before refreshCache can run.
 */
package app.core2

import app.gateway.CacheManager
import auth.AuthStatusResponse
import bg.telenor.mytelenor.application.BaseApplication
import com.google.gson.Gson
import javax.inject.Inject
import util.StringUtils2

class CacheRefresher {

    @Inject
    lateinit var cacheManager: CacheManager
    @Inject
    lateinit var gson: Gson

    init {
        BaseApplication.getInstance().baseComponent.inject(this)
    }

    fun <T> refreshCache(endpoint: String, clazz: Class<T>) {
        cacheManager.getByOperation(endpoint)?.response
            ?.let {
                val responseString = StringUtils2.decode(it)
                gson.fromJson(responseString, clazz)
                    ?.also { fromCache ->
                        if (fromCache !is AuthStatusResponse) {
                            // Returns from refreshCache itself, leaving the cache as is.
                            return
                        }
                        fromCache.setActiveJourney(null)
                        val updatedResponse = gson.toJson(fromCache)
                        cacheManager.saveResponse(endpoint, updatedResponse)
                    }
            }
    }
}
