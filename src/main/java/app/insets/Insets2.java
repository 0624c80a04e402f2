/*
 * Immutable left, top, right and bottom insets are created only through static factories, which
 * hand back the shared EMPTY instance whenever all four sides are zero. union merges two insets
 * side by side, and toPlatformInsets converts back to android.graphics.Insets through a nested
 * helper. equals and hashCode use all four ints, so two instances with equal sides compare equal
 * whether or not they are the same object.
 */
package app.insets;

import android.graphics.Insets;
import android.graphics.Rect;

public final class Insets2 {
    public static final Insets2 EMPTY = new Insets2(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    private Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Insets2 union(Insets2 first, Insets2 second) {
        // Takes the larger value on each side: (1, 5, 0, 2) and (3, 2, 0, 0) give (3, 5, 0, 2).
        return of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    public static Insets2 of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new Insets2(left, top, right, bottom);
    }

    public static Insets2 fromRect(Rect rect) {
        // The Rect's edge coordinates are copied as the four inset amounts; width and height play
        // no part.
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static Insets2 fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatformInsets() {
        return PlatformInsetsHelper.of(this.left, this.top, this.right, this.bottom);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Insets2.class != obj.getClass()) {
            return false;
        }
        Insets2 insets = (Insets2) obj;
        if (this.bottom != insets.bottom) {
            return false;
        }
        if (this.left != insets.left) {
            return false;
        }
        if (this.right != insets.right) {
            return false;
        }
        return this.top == insets.top;
    }

    public int hashCode() {
        // Folds the four sides with multiplier 31; int overflow just wraps.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }

    static class PlatformInsetsHelper {
        static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
