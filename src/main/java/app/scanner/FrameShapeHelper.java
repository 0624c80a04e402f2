package app.scanner;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.Surface;

/**
 * Sizes and draws the document frame of the capture screen.
 */
public final class FrameShapeHelper {
    private FrameShapeHelper() {
    }

    /**
     * The frame's size in the space available. "max" takes the whole space less the spacing; a
     * given frame width or height is used as is; otherwise the frame fills the width (the height
     * in landscape) and keeps the document's proportions, width:height being documentHeight in
     * portrait and documentWidth in landscape. Proportions of 0 also take the whole space.
     */
    public static FrameSize calculateFrameSize(String shapeType, int orientation, int availableWidth, int availableHeight,
                                               int frameWidth, int frameHeight, double documentWidth, double documentHeight,
                                               float spacing, int offsetWidth) {
        int inset = Math.round(spacing) + offsetWidth;
        int maxWidth = Math.max(0, availableWidth - 2 * inset);
        int maxHeight = Math.max(0, availableHeight - 2 * inset);
        if ("max".equals(shapeType)) {
            return new FrameSize(maxWidth, maxHeight);
        }
        if (frameWidth > 0 && frameHeight > 0) {
            return new FrameSize(Math.min(frameWidth, maxWidth), Math.min(frameHeight, maxHeight));
        }
        boolean portrait = orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180;
        double ratio = portrait ? documentHeight : documentWidth;
        if (ratio <= 0) {
            return new FrameSize(maxWidth, maxHeight);
        }
        int width = maxWidth;
        int height = (int) Math.round(width / ratio);
        if (height > maxHeight) {
            height = maxHeight;
            width = (int) Math.round(height * ratio);
        }
        return new FrameSize(width, height);
    }

    /**
     * Type 0 outlines the whole frame with rounded corners; any other type draws only the corners,
     * each edge lineLength long.
     */
    public static Shape createShape(int shapeType, float cornerRadius, int lineLength, int width, int height) {
        if (shapeType == 0) {
            float[] radii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            return new RoundRectShape(radii, null, null);
        }
        Path path = new Path();
        int length = Math.min(lineLength, Math.min(width, height) / 2);
        path.moveTo(0, length);
        path.lineTo(0, 0);
        path.lineTo(length, 0);
        path.moveTo(width - length, 0);
        path.lineTo(width, 0);
        path.lineTo(width, length);
        path.moveTo(width, height - length);
        path.lineTo(width, height);
        path.lineTo(width - length, height);
        path.moveTo(length, height);
        path.lineTo(0, height);
        path.lineTo(0, height - length);
        return new PathShape(path, width, height);
    }

    /**
     * The frame's outline in the given colour, border width and line ends.
     */
    public static ShapeDrawable createFrameDrawable(Shape shape, Paint.Cap cap, int borderWidth, int color) {
        ShapeDrawable drawable = new ShapeDrawable(shape);
        Paint paint = drawable.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);
        if (cap != null) {
            paint.setStrokeCap(cap);
        }
        paint.setAntiAlias(true);
        return drawable;
    }

    public static class FrameSize {
        private final int width;
        private final int height;

        public FrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
