/*
 * Builds the matrix that stretches a child to fill its parent on each axis separately, using the
 * given scaleX and scaleY, then moves it to the parent's top-left corner; one shared instance is
 * reached through FACTORY.
 */
package app.image.scale;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

class FitXyScaleType extends ScalingUtils.AbstractScaleType {
  public static final ScalingUtils.ScaleType FACTORY = new FitXyScaleType();

  private FitXyScaleType() {
    // only the shared FACTORY instance exists
  }

  @Override
  public void getTransformImpl(Matrix outTransform,
                               Rect parentBounds,
                               int childWidth,
                               int childHeight,
                               float focusX,
                               float focusY,
                               float scaleX,
                               float scaleY) {
    float dx = parentBounds.left;
    float dy = parentBounds.top;

    outTransform.setScale(scaleX, scaleY);
    // Translation is applied after scaling, so the offset is not scaled; adding 0.5 before the int
    // cast rounds non-negative offsets to the nearest pixel, e.g. a left of 10.6 becomes 11.
    outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
  }

  @Override
  public String toString() {
    return "fit_xy";
  }
}
