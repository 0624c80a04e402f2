/*
 * A TextView that, when inflated from XML, applies TypefaceManager's default typeface. If that
 * typeface is null, the theme's font stays.
 */
package com.jalnevel.lib.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.signing.TypefaceManager;

public class ETTextView extends TextView {

    public ETTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    private void applyCustomFont() {
        Typeface customFont = TypefaceManager.getInstance().getDefaultTypeface();
        if (customFont != null) {
            setTypeface(customFont);
        }
    }
}
