package bg.telenor.mytelenor.ws.beans;

import app.ui.models.FocusGroupItem;
import app.ui.models.HeaderIcon;
import auth.BaseResponse;
import home.ShortcutItem;
import timing.TimedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Focus group screen under "result". Timestamp and expiry are 0 when the payload is missing.
 */
public class FocusGroupResponse extends BaseResponse implements TimedResponse {

    @SerializedName("result")
    private FocusGroupScreen result;

    @Override
    public long getTimestamp() {
        return result != null ? result.getTimestamp() : 0;
    }

    @Override
    public long getExpiry() {
        return result != null ? result.getExpiry() : 0;
    }

    public FocusGroupScreen getResult() {
        return result;
    }

    /**
     * Static, so it can be created without an enclosing FocusGroupResponse. Its getters return the
     * lists as stored, which may be null.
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
