/*
 * Button that reads a font-path attribute at construction and, when it is set, loads that font
 * from the app's assets as its typeface.
 */
package com.jalveza.library.merchant.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import pi.FontStyleableAttrs;

public class CustomButtonView extends Button {

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void applyCustomFont(Context context, AttributeSet attrs) {
        // Resolves through the theme with no default style attribute or resource, so only XML or
        // theme values count.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, FontStyleableAttrs.FONT_STYLEABLE, 0, 0);
        try {
            String fontPath = typedArray.getString(FontStyleableAttrs.FONT_PATH);
            // A missing attribute yields null and keeps the default typeface.
            if (fontPath != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                setTypeface(typeface);
            }
        } finally {
            // Recycling in finally releases the TypedArray even when font loading throws.
            typedArray.recycle();
        }
    }
}
