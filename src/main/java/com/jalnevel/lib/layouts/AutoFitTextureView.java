/*
 * A TextureView that, once given an aspect ratio, sizes itself to that ratio during measuring. It
 * grows one side past the space it is offered so that the whole offered area is covered.
 */
package com.jalnevel.lib.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Zero for either side is accepted and turns the ratio off. requestLayout makes onMeasure run
     * again with the new values.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int scaledWidth;
        int scaledHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Uses integer math, multiplying before dividing. Ratio 4:3 in 1080x600 gives
            // scaledWidth 800, which fits, so the height becomes 1080*3/4 = 810. In 1080x1920,
            // scaledWidth is 2560, which is wider than offered and is used as the width.
            scaledWidth = height * ratioWidth / ratioHeight;
            if (width < scaledWidth) {
                setMeasuredDimension(scaledWidth, height);
            } else {
                scaledHeight = width * ratioHeight / ratioWidth;
                setMeasuredDimension(width, scaledHeight);
            }
        }
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
