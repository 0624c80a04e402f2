/*
 * Parses the display settings of one page, held in the static nested PageConfig under the result
 * key. Callers read the visibility and capability flags, the header icons, the target URL and the
 * web view fields through getters only; nothing here changes them after parsing.
 */
package bg.telenor.mytelenor.ws.beans;

import app.ui.models.HeaderIcon;
import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;

import java.util.List;

/**
 * Page Config Response.
 */

public class PageConfigResponse extends AuthStatusResponse {

    @SerializedName("result")
    private PageConfig result;

    public PageConfig getResult() {
        return result;
    }

    /**
     * Static, so it can be created without an enclosing response instance.
     */
    public static class PageConfig {
        /**
         * Every boolean here is primitive, so a key the server omits reads as false rather than
         * unset.
         */
        @SerializedName("hideHeader")
        private boolean hideHeader;

        @SerializedName("hideFooter")
        private boolean hideFooter;

        @SerializedName("hasBackBtn")
        private boolean hasBackBtn;

        @SerializedName("locate")
        private boolean locate;

        @SerializedName("scanQR")
        private boolean scanQR;

        @SerializedName("headerIcons")
        private List<HeaderIcon> headerIcons;

        @SerializedName("url")
        private String url;

        @SerializedName("visualType")
        private String visualType;

        /**
         * Orientation and visual type stay strings exactly as sent, with no mapping to fixed
         * values.
         */
        @SerializedName("orientation")
        private String orientation;

        /**
         * The JSON name is webviewTitle with a lower-case v, while the getter is getWebViewTitle.
         */
        @SerializedName("webviewTitle")
        private String webViewTitle;

        @SerializedName("isExternal")
        private boolean isExternal;

        /**
         * The keys reloadable and shareable map to isReloadable and isShareable, whose getters
         * keep the Is prefix.
         */
        @SerializedName("reloadable")
        private boolean isReloadable;

        @SerializedName("shareable")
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
