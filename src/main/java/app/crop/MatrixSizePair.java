/*
 * Pairs a Matrix with a Size in final fields readable within the package.
 */
package app.crop;

import android.graphics.Matrix;
import android.util.Size;

public final class MatrixSizePair {
    final Matrix matrix;
    final Size size;

    public MatrixSizePair(Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }
}
