/*
 * A Material TextInputLayout that, when inflated from XML, passes TypefaceManager's default
 * typeface to its own setTypeface. A null typeface leaves the layout unchanged.
 */
package com.jalnevel.lib.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import app.signing.TypefaceManager;

public class ETTextInputLayout extends TextInputLayout {

    public ETTextInputLayout(Context context, AttributeSet attrs) {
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
