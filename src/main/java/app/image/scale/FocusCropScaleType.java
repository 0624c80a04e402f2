package app.image.scale;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

class FocusCropScaleType extends ScalingUtils.AbstractScaleType {
  public static final ScalingUtils.ScaleType FACTORY = new FocusCropScaleType();

  private FocusCropScaleType() {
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
    float scale;
    float dx = parentBounds.left;
    float dy = parentBounds.top;

    // Taking the larger factor makes the image cover the parent on both axes. Only the axis that
    // overflows is shifted; the other stays at the parent's edge. When the factors are equal,
    // scaleX is used.
    if (scaleY > scaleX) {
      scale = scaleY;

      // focusX is a fraction of the scaled width. The shift puts that point at the parent's centre
      // and is then clamped to between width - actualW and 0, so no gap shows. E.g. width 100,
      // actualW 200, focusX 0.9: 50 - 180 = -130, clamped to -100.
      float actualW = childWidth * scale;
      // crop width
      focusX = (parentBounds.width() * 0.5f) - (focusX * actualW);
      // we'll shift image to left or right if there's space
      // to actualW of scaled image
      dx += Math.max(Math.min(focusX, 0.0f), parentBounds.width() - actualW);
    } else {
      scale = scaleX;

      // The vertical case uses the same clamp, with focusY as a fraction of the scaled height.
      float actualH = childHeight * scale;
      // crop height
      focusY = (parentBounds.height() * 0.5f) - (focusY * actualH);
      // we'll shift image up or down if there's space
      // to actualH of scaled image
      dy += Math.max(Math.min(focusY, 0.0f), parentBounds.height() - actualH);
    }

    outTransform.setScale(scale, scale);
    outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
  }

  @Override
  public String toString() {
    return "focus_crop";
  }
}
