/*
 * Each call returns a new platform WebTriggerParams.Builder bound to the given trigger URI.
 */
package measurement.requests;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

/** Methods for constructing {@link WebTriggerParams.Builder} objects. */
public final class WebTriggerParamsBuilders {
    public static WebTriggerParams.Builder create(Uri triggerUri) {
        return new WebTriggerParams.Builder(triggerUri);
    }
}
