/*
 * Gson binding for a shortcuts reply. The "result" object holds a list of ShortcutItem entries.
 * The cache and data times come from that result, or are 0 when it is missing.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import home.ShortcutItem;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortcutsResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private Shortcuts result;

    @Override
    public long getCacheValidityTime() {
        return result == null ? 0 : result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return result == null ? 0 : result.getDataValidityTime();
    }

    public Shortcuts getResult() {
        return result;
    }

    public class Shortcuts extends CacheableResponse {
        @SerializedName("shortcuts")
        private List<ShortcutItem> shortcuts;

        public List<ShortcutItem> getShortcuts() {
            // Null when the reply has no "shortcuts" key. No empty default is applied.
            return shortcuts;
        }
    }
}
