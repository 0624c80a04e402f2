/*
 * Each call returns a new platform WebSourceParams.Builder bound to the given registration URI.
 */
package measurement.requests;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

/** Methods for constructing {@link WebSourceParams.Builder} objects. */
public final class WebSourceParamsBuilders {
    public static WebSourceParams.Builder create(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }
}
