/*
 * Deprecated point type that only passes x and y on to Point2.
 */
package geo;

import geometry.Point2;

@Deprecated
public class MapPoint extends Point2 {
    public MapPoint(double x, double y) {
        super(x, y);
    }
}
