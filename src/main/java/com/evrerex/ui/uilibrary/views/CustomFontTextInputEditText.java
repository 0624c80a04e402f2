package com.evrerex.ui.uilibrary.views;

import com.evrerex.ui.uilibrary.R;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

import fontattrs.FontIdResolver;

import autosize.AutoSizeCalculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.google.android.material.textfield.TextInputEditText;

public class CustomFontTextInputEditText extends TextInputEditText {

    private int customFontId;
    private boolean autoResize;
    private float minTextSize = 0;
    private float maxTextSize;
    private TextPaint paint;
    private RectF availableSpaceRect;
    private boolean isAutoResizeInitialized;
    private String leadingString = "";

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        // The attributes must be read before autoResize is checked. The font must be set before
        // initAutoResize copies the paint, so the copy uses the custom typeface.
        readAttributes(context, attrs);
        applyFont(new DefaultTypefaceProvider(getContext()));

        if (autoResize) {
            initAutoResize();
            getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /****
     * Resizes the text once after the layout pass and then removes itself from the
     * {@link android.view.ViewTreeObserver}.
     ****/
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resizeText();
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /***
     * Fits the text size into the space left inside the compound paddings.
     */
    private void resizeText() {
        // Text changes can arrive before auto-resize is set up. This guard skips them until
        // initAutoResize has run.
        if (!isAutoResizeInitialized) {
            return;
        }

        // The available space is the measured size minus the compound paddings on each side.
        availableSpaceRect.right = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableSpaceRect.bottom = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // The upper bound is the current text size, which after a resize is the last size that was
        // computed. The shrink flag is always false here.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeCalculator.calculateTextSize(getText().toString(), (int) getTextSize(), (int) minTextSize, availableSpaceRect, false, paint));
    }

    /***
     * Initializes the paint, availableSpaceRect and maxTextSize fields used for auto-resizing.
     ***/
    private void initAutoResize() {
        paint = new TextPaint(getPaint());
        availableSpaceRect = new RectF();

        maxTextSize = getTextSize();
        isAutoResizeInitialized = true;
    }

    /***
     * Reads the font and auto-resize attributes.
     * @param context The {@link Context} in which the {@link CustomFontTextInputEditText} is defined.
     * @param attrs The {@link AttributeSet} from where {@link CustomFontTextInputEditText}'s attributes are read.
     ***/
    private void readAttributes(Context context, AttributeSet attrs) {
        customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs);

        TypedArray autoResizeAttributes = context.obtainStyledAttributes(attrs, R.styleable.AutoResize);

        try {
            autoResize = autoResizeAttributes.getBoolean(R.styleable.AutoResize_enabled, false);
        } finally {
            autoResizeAttributes.recycle();
        }
    }

    public void applyFont(TypefaceProvider provider) {
        setTypeface(provider.getTypeface(customFontId));
    }

    /***
     * Method override that is invoked when a user highlights text inside the component or changes the state of caret.
     * @param start The start index of the highlighted text.
     * @param end The end index of the highlighted text.
     *****/
    @Override
    protected void onSelectionChanged(int start, int end) {

        // The caret is kept out of the leading string. With "+47", a selection starting at 1 moves
        // to 3, but only when the text is at least as long as the prefix.
        if (leadingString != null && !leadingString.isEmpty()) {
            if (start < leadingString.length()) {
                if (!(getText().toString().length() < leadingString.length())) {
                    setSelection(leadingString.length());
                }
            }
        }
    }

    /**
     * A null or empty value turns off the leading-string guard.
     */
    public void setLeadingString(String leadingString) {
        this.leadingString = leadingString;
    }

}
