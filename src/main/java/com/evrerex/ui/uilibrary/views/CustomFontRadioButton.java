/*
 * Radio button that resolves a font id from its layout attributes and applies the matching
 * typeface from a DefaultTypefaceProvider, except in the layout editor's edit mode, where setup
 * stops after the superclass constructor.
 */
package com.evrerex.ui.uilibrary.views;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

import fontattrs.FontIdResolver;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomFontRadioButton extends AppCompatRadioButton {
    private int customFontId;

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs) {
        customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs);

        applyFont(new DefaultTypefaceProvider(getContext()));
    }

    /**
     * Callers can swap providers later; the id stays as read at construction, or 0 when edit mode
     * skipped that read.
     */
    public void applyFont(TypefaceProvider provider) {
        setTypeface(provider.getTypeface(customFontId));
    }
}
