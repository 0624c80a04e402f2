/*
 * Returns a new WebTriggerRegistrationRequest.Builder built from a list of web trigger parameters
 * and a destination URI, passed straight to the platform constructor with no checks.
 */
package measurement.requests;

import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

/** Methods for constructing {@link WebTriggerRegistrationRequest.Builder} objects. */
public final class WebTriggerRegistrationBuilders {
    public static WebTriggerRegistrationRequest.Builder create(
            List<WebTriggerParams> triggerParamsList, Uri destinationUri) {
        return new WebTriggerRegistrationRequest.Builder(triggerParamsList, destinationUri);
    }
}
