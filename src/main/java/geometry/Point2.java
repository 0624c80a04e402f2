/*
 * Immutable two-dimensional point with double coordinates, printed as Point{x=..., y=...} and read
 * by Rectangle.containsPoint.
 */
package geometry;

public class Point2 {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
