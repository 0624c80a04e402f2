/*
 * Returns a new WebSourceRegistrationRequest.Builder built from a list of web source parameters
 * and a top-origin URI, passed straight to the platform constructor with no checks.
 */
package measurement.requests;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

/** Methods for constructing {@link WebSourceRegistrationRequest.Builder} objects. */
public final class WebSourceRegistrationBuilders {
    public static WebSourceRegistrationRequest.Builder create(
            List<WebSourceParams> sourceParamList, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(sourceParamList, topOriginUri);
    }
}
