/*
 * Projects latitude and longitude onto a square whose side is scale, using Mercator math.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

public class MercatorProjection {
    final double scale;

    public MercatorProjection(double scale) {
        this.scale = scale;
    }

    public MapPoint project(LatLng latLng) {
        double longitude = latLng.longitude;
        // Longitude -180 maps to 0, 0 maps to 0.5 and 180 maps to 1 before scaling.
        double x = 0.5d + (longitude / 360.0d);
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        // Mercator y normalised to [0, 1], growing southwards
        double y = ((Math.log((sin + 1.0d) / (1.0d - sin)) * 0.5d) / -6.283185307179586d) + 0.5d;
        return new MapPoint(x * this.scale, y * this.scale);
    }
}
