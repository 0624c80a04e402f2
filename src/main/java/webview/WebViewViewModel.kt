/*
 * Holds the request parameters set by the fragment and exposes the repository's LiveData directly,
 * so load results come straight from the repository.
 */
package webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.ResponseResult
import bg.telenor.mytelenor.ws.beans.PageConfigResponse

class WebViewViewModel(private val repository: WebViewRepository) : ViewModel() {

    var webViewId = ""
    var webViewUserAgent = ""
    var isBasicAuth = false

    val loadResult: LiveData<ResponseResult<PageConfigResponse>>
        get() = repository.loadWebViewData

    private fun startLoad(webViewId: String, isBasicAuth: Boolean, webViewUserAgent: String) {
        repository.loadWebView(webViewId, isBasicAuth, webViewUserAgent)
    }

    fun reload() {
        // An empty id skips loading and leaves loadResult unchanged.
        if (webViewId.isNotEmpty()) {
            startLoad(webViewId, isBasicAuth, webViewUserAgent)
        }
    }
}
