/*
 * Builds a matrix that scales a child by the vertical factor alone, so its height fills the
 * parent, then centres it horizontally and pins it to the parent's top edge; the single instance
 * is exposed as FACTORY.
 */
package app.image.scale;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

class FitYScaleType extends ScalingUtils.AbstractScaleType {
  public static final ScalingUtils.ScaleType FACTORY = new FitYScaleType();

  private FitYScaleType() {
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
    float scale = scaleY;

    float actualW = childWidth * scale;

    // Centres horizontally: a parent 200 wide at left 0 and a child 100 wide scaled by 3 gives
    // actualW 300, so dx is (200 - 300) * 0.5 = -50 and the overflow is cut equally from both
    // sides.
    float dx = parentBounds.left + (parentBounds.width() - actualW) * 0.5f;
    float dy = parentBounds.top;

    // Using one factor on both axes keeps the child's aspect ratio, so its width may overflow or
    // underfill the parent.
    outTransform.setScale(scale, scale);
    outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
  }

  @Override
  public String toString() {
    return "fit_y";
  }
}
