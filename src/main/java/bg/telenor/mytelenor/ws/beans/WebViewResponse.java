/*
 * Holds a web view result from the "result" key: a URL, a title, a jsParams string and two flags,
 * hasBackBtn and shouldEvalJS. The flags are primitives, so a key missing from the JSON reads as
 * false, while the strings read as null.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;

public class WebViewResponse extends AuthStatusResponse {

    @com.google.gson.annotations.SerializedName("result")
    private WebViewResult result;

    public WebViewResult getResult() {
        return result;
    }

    public class WebViewResult {

        @com.google.gson.annotations.SerializedName("hasBackBtn")
        private boolean hasBackBtn;

        @com.google.gson.annotations.SerializedName("jsParams")
        private String jsParams;

        @com.google.gson.annotations.SerializedName("shouldEvalJS")
        private boolean shouldEvalJS;

        @com.google.gson.annotations.SerializedName("url")
        private String url;

        /**
         * Read from "webviewTitle" with a lower-case v, while the field and getter spell it
         * WebView.
         */
        @com.google.gson.annotations.SerializedName("webviewTitle")
        private String webViewTitle;

        public boolean getHasBackBtn() {
            return hasBackBtn;
        }

        public String getJsParams() {
            return jsParams;
        }

        public boolean getShouldEvalJS() {
            return shouldEvalJS;
        }

        public String getUrl() {
            return url;
        }

        public String getWebViewTitle() {
            return webViewTitle;
        }
    }
}
