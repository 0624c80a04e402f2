/*
 * Immutable axis-aligned rectangle with a precomputed center. contains and containsRect include
 * the edges, while intersects uses strict comparisons, so rectangles that only touch along an edge
 * do not intersect.
 */
package geometry;

public class Rectangle {

	public final double minX;
	public final double minY;
	public final double maxX;
	public final double maxY;
	public final double centerX;
	public final double centerY;

	/**
	 * Arguments come in the order minX, maxX, minY, maxY, not as x and y pairs. For example, (0,
	 * 4, 0, 2) gives center (2, 1).
	 */
	public Rectangle(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.centerX = (minX + maxX) / 2.0;
		this.centerY = (minY + maxY) / 2.0;
	}

	public boolean contains(double x, double y) {
		return (minX <= x && x <= maxX && minY <= y && y <= maxY);
	}

	public boolean containsRect(Rectangle other) {
		return (other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY);
	}

	public boolean containsPoint(Point2 point) {
		return contains(point.x, point.y);
	}

	public boolean intersects(double minX, double maxX, double minY, double maxY) {
		return (minX < this.maxX && this.minX < maxX && minY < this.maxY && this.minY < maxY);
	}

	public boolean intersectsRect(Rectangle other) {
		return intersects(other.minX, other.maxX, other.minY, other.maxY);
	}
}
