package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;

/**
 * Tells the client how to show a web view: URL, title, back button, and optional JavaScript.
 */
public class WebViewResponse extends BaseResponse {

    @Ah.c_2("result")
    private WebViewResult result;

    public WebViewResult getResult() {
        return result;
    }

    /**
     * Instance fields are only ever read through the getters below.
     */
    public class WebViewResult {

        @Ah.c_2("hasBackBtn")
        private boolean hasBackBtn;

        /**
         * Used together with shouldEvalJS. Both are passed through as received.
         */
        @Ah.c_2("jsParams")
        private String jsParams;

        @Ah.c_2("shouldEvalJS")
        private boolean shouldEvalJS;

        @Ah.c_2("url")
        private String url;

        @Ah.c_2("webviewTitle")
        private String webViewTitle;

        public boolean getHasBackBtn() {
            return hasBackBtn;
        }

        public String getJsParams() {
            return jsParams;
        }

        /**
         * A missing value reads as false.
         */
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
