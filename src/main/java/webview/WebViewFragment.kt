/*
 * Shows a web page whose configuration is fetched by id through a view model, on top of a base
 * web-view fragment. onViewInflated builds the view model, copies the id, basic-auth flag and user
 * agent into it from the arguments, and starts observing the load result. onPrepareData then asks
 * for a reload unless a load is already pending. Each final result goes either to applyPage or to
 * the error layout. isFragmentVisible pauses and resumes the web view, and isInitialized decides
 * whether back goes to the base class or retries the load.
 */
package webview

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ResponseResult
import app.core.ResponseWrapper
import app.core2.AppUtils
import errors.ApiError
import app.extensions.orFalse
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.PageConfigResponse
import unnamed.ViewModelFactory

class WebViewFragment : bg.telenor.mytelenor.fragments.WebViewFragment() {

    /**
     * Last visibility passed to setFragmentVisible; while it is false, applyPage does not show the
     * page.
     */
    private var isFragmentVisible: Boolean = false
    /**
     * Set once a page config has been applied; until then handleBack retries the load instead of
     * navigating back.
     */
    private var isInitialized: Boolean = false

    private lateinit var viewModel: WebViewViewModel

    private fun applyPage(pageConfigResponse: PageConfigResponse?) {
        // A response with no result, or with a null or empty url, counts as missing and shows the
        // error layout.
        val pageConfig = pageConfigResponse?.result?.takeIf { !it.url.isNullOrEmpty() }
        if (pageConfig == null) {
            showErrorLayout(null)
            return
        }
        // When the fragment is hidden, the loaded config is dropped and only the spinner is
        // cleared; a later onRootFragmentDisplayed reloads.
        if (!isFragmentVisible) {
            setProgressVisibility(false)
            return
        }
        // External pages open through AppUtils.openUrl instead of this web view, and isInitialized
        // stays false.
        if (pageConfig.isExternal) {
            setProgressVisibility(false)
            AppUtils.openUrl(requireActivity(), pageConfig.url, navigationHandler)
            return
        }

        // Unknown or null values map to null, which leaves the activity's orientation unchanged;
        // for example "both" gives SCREEN_ORIENTATION_USER.
        val orientation = when (pageConfig.orientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "both" -> ActivityInfo.SCREEN_ORIENTATION_USER
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> null
        }

        orientation?.let {
            activity?.requestedOrientation = it
        }

        setWebViewTitle(pageConfig.webViewTitle)
        setHeaderIcons(pageConfig.headerIcons)
        setWebViewUrl(pageConfig.url)
        setHasBackButton(pageConfig.hasBackButton)
        setLocate(pageConfig.locate)
        setScanQR(pageConfig.scanQR)
        // From here on, handleBack defers to the base class.
        isInitialized = true
        initViewState()
    }

    override fun getTitle(): String? {
        // Only the root screen has a title; an empty base title falls back to the home menu
        // string.
        return if (isRootScreen) {
            super.getTitle().let {
                if (it.isNullOrEmpty()) {
                    getString(R.string.menu_home)
                } else {
                    it
                }
            }
        } else {
            null
        }
    }

    override fun onPrepareData() {
        // While a request is pending, only the spinner is shown, so repeated calls do not start
        // overlapping loads.
        if (isLoading()) {
            setProgressVisibility(true)
        } else {
            viewModel.reload()
        }
    }

    override fun onViewInflated(view: View?) {
        viewModel = ViewModelProvider(this, ViewModelFactory.forWebViewRepository(activity))[WebViewViewModel::class.java]
        arguments?.let {
            // A missing id becomes empty, and reload then does nothing.
            val webViewId = it.getString(ARG_WEB_VIEW_ID) ?: ""
            val isBasicAuth = it.getBoolean(ARG_IS_BASIC_AUTH).orFalse()
            viewModel.webViewId = webViewId
            viewModel.isBasicAuth = isBasicAuth
            // The web view's own user agent is sent with the backend request.
            viewModel.webViewUserAgent = webView.settings.userAgentString
            setWebViewId(webViewId)
            setBasicAuth(isBasicAuth)
        }
        hideWebViewBars()
        resetBottomMarginFromDimen()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer is tied to the view lifecycle. Idle shows progress, Success applies the
        // page, and BackendError or Fail show the error layout, Fail with the no-network message.
        viewModel.loadResult.observe(viewLifecycleOwner, Observer { result ->
            if (result == null) {
                return@Observer
            }

            when (result) {
                is ResponseResult.Idle -> setProgressVisibility(true)
                is ResponseResult.FinalResult -> when (val wrapper = result.responseWrapper) {
                    is ResponseWrapper.Success -> applyPage(wrapper.response)
                    is ResponseWrapper.BackendError -> showErrorLayout(wrapper.statusResponse)
                    is ResponseWrapper.Fail -> showErrorLayout(ApiError.fromMessage(getString(R.string.no_net_error)))
                }
            }
        })
    }

    /**
     * Idle is posted at the start of each load and later replaced by a FinalResult, so Idle means
     * a request is in flight.
     */
    private fun isLoading(): Boolean = viewModel.loadResult.value is ResponseResult.Idle

    private fun setFragmentVisible(isFragmentVisible: Boolean) {
        webView?.run {
            // The web view is resumed or paused only on a real change while attached; the flag
            // below is updated even when webView is null.
            if (activity == null || this@WebViewFragment.isFragmentVisible == isFragmentVisible) {
                return@run
            }
            if (isFragmentVisible) {
                onResume()
            } else {
                onPause()
            }
        }

        this.isFragmentVisible = isFragmentVisible
    }

    override fun onRootFragmentDisplayed() {
        setFragmentVisible(true)
        onPrepareData()
    }

    override fun handleBack() {
        // Before any page has been applied, back retries the load instead of navigating.
        if (isInitialized) {
            super.handleBack()
        } else {
            onPrepareData()
        }
    }

    override fun isExtended(): Boolean = true

    override fun isDefaultWebViewEnabled(): Boolean = true

    override fun shouldSaveState(): Boolean = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setFragmentVisible(isVisibleToUser)
        // When the fragment becomes hidden and has a view, loading stops and restoreScreen runs.
        if (activity != null && view != null) {
            when {
                !isFragmentVisible -> {
                    webView?.stopLoading()
                    restoreScreen()
                }
            }
        }
    }

    companion object {
        private const val ARG_WEB_VIEW_ID = "argument_web_view_id"
        private const val ARG_IS_BASIC_AUTH = "argument_is_basic_auth"

        /**
         * Stores the id and basic-auth flag in the arguments, which onViewInflated reads back.
         */
        fun newInstance(webViewId: String, isBasicAuth: Boolean) = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_WEB_VIEW_ID, webViewId)
                putBoolean(ARG_IS_BASIC_AUTH, isBasicAuth)
            }
        }
    }
}
