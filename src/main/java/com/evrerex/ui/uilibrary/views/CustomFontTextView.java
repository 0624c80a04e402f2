package com.evrerex.ui.uilibrary.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fontattrs.FontIdResolver;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

/**
 * A text view in the font preset that its layout names (customFont).
 */
public class CustomFontTextView extends AppCompatTextView {

    private int customFontId;

    /**
     * In edit mode the constructor returns before any font is resolved.
     */
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }
        customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs);

        applyFont(new DefaultTypefaceProvider(getContext()));
    }

    public void applyFont(TypefaceProvider provider) {
        setTypeface(provider.getTypeface(customFontId));
    }
}
