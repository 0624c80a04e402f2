package bg.telenor.mytelenor.ws.beans;

import header.HeaderIcon;
import json.JsonField;
import webservice.BaseResponse;

import java.util.List;

/**
 * Page Config Response.
 */

public class PageConfigResponse extends BaseResponse {

    @JsonField("result")
    private PageConfig result;

    public PageConfig getResult() {
        return result;
    }

    /**
     * Static nested class, so it can be built without an enclosing response.
     */
    public static class PageConfig {
        /**
         * Booleans here are primitives and read false unless the JSON sets them.
         */
        @JsonField("hideHeader")
        private boolean hideHeader;

        @JsonField("hideFooter")
        private boolean hideFooter;

        @JsonField("hasBackBtn")
        private boolean hasBackBtn;

        @JsonField("locate")
        private boolean locate;

        @JsonField("scanQR")
        private boolean scanQR;

        /**
         * May be null when the key is absent; callers should check before iterating.
         */
        @JsonField("headerIcons")
        private List<HeaderIcon> headerIcons;

        @JsonField("url")
        private String url;

        @JsonField("visualType")
        private String visualType;

        @JsonField("orientation")
        private String orientation;

        /**
         * The JSON key is spelled "webviewTitle", which differs from the field and getter casing.
         */
        @JsonField("webviewTitle")
        private String webViewTitle;

        @JsonField("isExternal")
        private boolean isExternal;

        /**
         * The JSON keys "reloadable", "shareable" and "isExternal" map to fields with an "is"
         * prefix, each read through getIsXxx().
         */
        @JsonField("reloadable")
        private boolean isReloadable;

        @JsonField("shareable")
        private boolean isShareable;

        public boolean getHasBackButton() {
            return hasBackBtn;
        }

        public List<HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public boolean getHideFooter() {
            return hideFooter;
        }

        public boolean getHideHeader() {
            return hideHeader;
        }

        public boolean getLocate() {
            return locate;
        }

        public String getOrientation() {
            return orientation;
        }

        public boolean getScanQR() {
            return scanQR;
        }

        public String getUrl() {
            return url;
        }

        public String getVisualType() {
            return visualType;
        }

        public String getWebViewTitle() {
            return webViewTitle;
        }

        public boolean getIsExternal(){
            return isExternal;
        }

        public boolean getIsReloadable(){ return isReloadable; }

        public boolean getIsShareable(){ return isShareable; }
    }
}
