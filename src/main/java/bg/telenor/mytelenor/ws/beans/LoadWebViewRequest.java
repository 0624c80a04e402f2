/*
 * Sends a web view id and a user agent string by POST; the isBasicAuth flag picks both the path
 * and the base path.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class LoadWebViewRequest extends ServiceRequest {

	@com.google.gson.annotations.SerializedName("webviewId")
	private String webViewId;
	private boolean isBasicAuth;

	@com.google.gson.annotations.SerializedName("wvUA")
	private String webViewUserAgent;
	private String webViewPackageInfo;

	public LoadWebViewRequest(String webViewId, boolean isBasicAuth, String wvUA, String webViewPackageInfo) {
		this.webViewId = webViewId;
		this.isBasicAuth = isBasicAuth;
		this.webViewUserAgent = wvUA;
		this.webViewPackageInfo = webViewPackageInfo;
	}

	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String getPath() {
		// True gives "/v1" with "loadWebViewBasic", false gives "/v2" with "loadWebView", so
		// flipping the flag moves the request to another API version.
		return isBasicAuth ? "loadWebViewBasic" : "loadWebView";
	}

	@Override
	public String getBasePath() {
		return isBasicAuth ? "/v1" : "/v2";
	}
}
