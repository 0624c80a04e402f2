package docreader.parse2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The overall verdict of the core's checks for the session; 2 (not done) when the core sent none.
 */
public class ProcessStatus {
    public int overallStatus = 2;

    @NonNull
    public static ProcessStatus fromJson(@Nullable JSONObject json) {
        ProcessStatus status = new ProcessStatus();
        if (json != null)
            status.overallStatus = json.optInt("overallStatus", 2);
        return status;
    }
}
