/*
 * Gson binding for the focus-group screen reply. The "result" object gives header icons, one
 * focus-group item and a list of service shortcuts. Its cache and data times are passed on through
 * ResultInfo, each 0 when the result is missing.
 */
package bg.telenor.mytelenor.ws.beans;

import app.ui.models.FocusGroupItem;
import app.ui.models.HeaderIcon;
import auth.AuthStatusResponse;
import home.ShortcutItem;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FocusGroupResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private FocusGroupScreen result;

    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    public FocusGroupScreen getResult() {
        return result;
    }

    /**
     * Static nested class, unlike most result wrappers here, so it can be created without a
     * FocusGroupResponse instance.
     */
    public static class FocusGroupScreen extends CacheableResponse {

        @SerializedName("headerIcons")
        private List<HeaderIcon> headerIcons;

        @SerializedName("focusGroup")
        private FocusGroupItem focusGroup;

        @SerializedName("servicesShortcuts")
        private List<ShortcutItem> servicesShortcuts;

        public FocusGroupItem getFocusGroup() {
            return focusGroup;
        }

        public List<HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public List<ShortcutItem> getServicesShortcuts() {
            return servicesShortcuts;
        }
    }
}
