/*
 * Callable whose call builds a new P7_2 labelled "internal.appMetadata" around an H2_2 made from
 * the stored I2_2 service and package name. Both fields are set once in the constructor.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.P7_2;
import com.google.android.gms.measurement.internal.H2_2;
import com.google.android.gms.measurement.internal.I2_2;

import java.util.concurrent.Callable;

public final class AppMetadataTask implements Callable {
    private I2_2 service;
    private String packageName;

    public AppMetadataTask(I2_2 service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    @Override
    public final Object call() {
        return new P7_2("internal.appMetadata", new H2_2(this.service, this.packageName));
    }
}
