package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;
import home.ShortcutItem;
import timing.TimedResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shortcut list under "result". The timing getters return 0 when the payload is absent, so cache
 * checks never dereference null.
 */
public class ShortcutsResponse extends BaseResponse implements TimedResponse {

    @SerializedName("result")
    private Shortcuts result;

    @Override
    public long getTimestamp() {
        return result == null ? 0 : result.getTimestamp();
    }

    @Override
    public long getExpiry() {
        return result == null ? 0 : result.getExpiry();
    }

    public Shortcuts getResult() {
        return result;
    }

    public class Shortcuts extends CacheableResponse {
        @SerializedName("shortcuts")
        private List<ShortcutItem> shortcuts;

        public List<ShortcutItem> getShortcuts() {
            return shortcuts;
        }
    }
}
