/*
 * Checks ServicesViewModel against Backend, an in-memory PagedDataSource. Each test submits a
 * ServicesAction, idles the main looper so the resulting work runs, and then reads
 * mutableState.value. The first two tests follow the state's two section slots, for success and
 * for a backend error. The third follows the drawer slot through a load and a dismiss while a
 * collector holds the state flow.
 */
package app.servicemenu

import android.app.Application
import android.os.Looper
import app.core.ResponseWrapper
import app.dynamic.services.DynamicServices
import app.dynamic.services.DynamicServicesDto
import app.dynamic.services.DynamicServicesResult
import app.model.ServicesBottomDrawerResponse
import app.model.ServicesBottomDrawerResult
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paging.PagedDataSource
import services.ServicesAction
import servicesection.ServicesSectionResponse
import servicesection.ServicesSectionResult

/**
 * The services screen's rules: both sections load together and map for the screen, a backend error
 * reaches the screen as it came, and the see-all drawer loads by id and goes away on dismiss.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServicesViewModelTest {

    /**
     * Each call answers with a one-value flow of the wrapper it was given, so a test chooses
     * success or failure for each section.
     */
    private class Backend(
        val static: ResponseWrapper<ServicesSectionResponse>,
        val dynamic: ResponseWrapper<DynamicServicesDto>,
    ) : PagedDataSource {
        val drawerIds = mutableListOf<Int>()
        override fun isStaticServicesSectionRunning() = false
        override fun isDynamicServicesSectionsRunning() = false
        /**
         * Records every requested id in call order, so a repeated request would show up as a
         * second entry.
         */
        override fun callServicesBottomDrawer(drawerId: Int): Flow<ResponseWrapper<ServicesBottomDrawerResponse>> {
            drawerIds += drawerId
            // The answer carries the requested id back as its result id, which lets the test see
            // that id reach the state.
            return flowOf(ResponseWrapper.Success(ServicesBottomDrawerResponse(ServicesBottomDrawerResult(drawerId, "All services", "", null, emptyList()))))
        }
        override fun callDynamicServicesSectionsRequest() = flowOf(dynamic)
        override fun callStaticServicesSection() = flowOf(static)
    }

    /**
     * Runs everything queued on Robolectric's main looper, so work posted there after submitAction
     * has finished before the state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun screenDataMapsBothSections() {
        // The static section has only its title set; the assertions below expect empty lists in
        // place of what was left null.
        val backend = Backend(
            ResponseWrapper.Success(ServicesSectionResponse(ServicesSectionResult(null, "Shortcuts", null, null, null))),
            ResponseWrapper.Success(DynamicServicesDto(DynamicServicesResult(listOf(DynamicServices(null, 3, null, 0, "sub", "Entertainment")))))
        )
        val viewModel = ServicesViewModel(backend)
        viewModel.submitAction(ServicesAction.FetchScreenData)
        idle()

        val state = viewModel.mutableState.value
        // The cast throws if the wrapper is not a Success, so the wrong kind of wrapper fails the
        // test just as a wrong value does.
        val static = (state.staticServicesSectionDataWrapper as ResponseWrapper.Success).response!!
        assertEquals("Shortcuts", static.title)
        assertEquals(emptyList<Any>(), static.headerIcons)
        val dynamic = (state.dynamicServicesSectionData as ResponseWrapper.Success).response!!
        assertEquals(listOf("Entertainment"), dynamic.sections!!.map { it.title })
        assertEquals(emptyList<Any>(), dynamic.sections!!.single().sectionElements)
    }

    @Test
    fun backendErrorReachesTheScreenUnchanged() {
        val error = ApiError(500, "down", null)
        val viewModel = ServicesViewModel(Backend(ResponseWrapper.BackendError(error), ResponseWrapper.BackendError(error)))
        viewModel.submitAction(ServicesAction.FetchScreenData)
        idle()

        val state = viewModel.mutableState.value
        // Equality with a new BackendError of the same ApiError shows that the wrapper went
        // through without being turned into another kind.
        assertEquals(ResponseWrapper.BackendError(error), state.staticServicesSectionDataWrapper)
        assertEquals(ResponseWrapper.BackendError(error), state.dynamicServicesSectionData)
    }

    @Test
    fun drawerLoadsByIdAndGoesOnDismiss() {
        // Both sections fail here; only the drawer slot is checked.
        val backend = Backend(ResponseWrapper.Fail(), ResponseWrapper.Fail())
        val viewModel = ServicesViewModel(backend)
        // The screen collects the state while it shows, as the services fragment does.
        val screen = CoroutineScope(Dispatchers.Main).launch { viewModel.state.collect {} }
        viewModel.submitAction(ServicesAction.FetchBottomDrawerServices(7))
        idle()
        // Exactly one drawer call, with id 7.
        assertEquals(listOf(7), backend.drawerIds)
        assertEquals(7, (viewModel.mutableState.value.servicesBottomDrawerWrapper as ResponseWrapper.Success).response!!.id)

        viewModel.submitAction(ServicesAction.DismissSeeAllBottomSheet)
        idle()
        // Dismissing clears the slot to null rather than to a failure.
        assertNull(viewModel.mutableState.value.servicesBottomDrawerWrapper)
        screen.cancel()
    }
}
