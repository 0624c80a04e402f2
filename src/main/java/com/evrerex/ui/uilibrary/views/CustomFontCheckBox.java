/*
 * Check box that resolves a font id from its layout attributes and sets the matching typeface from
 * a DefaultTypefaceProvider, skipping both steps in the layout editor's edit mode.
 */
package com.evrerex.ui.uilibrary.views;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

import fontattrs.FontIdResolver;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomFontCheckBox extends AppCompatCheckBox {
    private int customFontId;

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode the font id stays 0 and no typeface is set, but afterInit still runs.
        if (!isInEditMode()) {
            readFontId(context, attrs);
            applyFont(new DefaultTypefaceProvider(getContext()));
        }

        afterInit();
    }

    private void afterInit() {

    }

    private void readFontId(Context context, AttributeSet attrs) {
        this.customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs);
    }

    /**
     * Later calls can pass another provider; the id used is always the one read at construction.
     */
    public void applyFont(TypefaceProvider provider) {
        setTypeface(provider.getTypeface(customFontId));
    }
}
