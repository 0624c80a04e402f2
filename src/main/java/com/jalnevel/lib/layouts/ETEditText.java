/*
 * An EditText that applies TypefaceManager's default typeface from both its code and XML
 * constructors. When that typeface is null, the inherited font is kept.
 */
package com.jalnevel.lib.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import app.signing.TypefaceManager;

public class ETEditText extends EditText {

    public ETEditText(Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        Typeface customFont = TypefaceManager.getInstance().getDefaultTypeface();
        if (customFont != null) {
            setTypeface(customFont);
        }
    }

    public ETEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }
}
