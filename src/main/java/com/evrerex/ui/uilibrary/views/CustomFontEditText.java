/*
 * Edit text that applies a typeface resolved from layout attributes, can shrink its text to fit
 * its padded area, and carries a valid flag that is exposed as an extra drawable state. The
 * constructor reads the attributes and applies the font; when auto-resize is on, it also prepares
 * a paint copy and a rectangle and resizes once after the first layout. After that, each text
 * change resizes again. Focus and non-empty text set the valid flag back to true, and selection
 * changes are kept out of a leading prefix set through setLeadingString.
 */
package com.evrerex.ui.uilibrary.views;

import com.evrerex.ui.uilibrary.R;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

import fontattrs.FontIdResolver;

import autosize.AutoSizeCalculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomFontEditText extends AppCompatEditText {

    /**
     * Added to the drawable state while isValid is true, so state lists can style the valid case.
     */
    private static final int[] STATE_VALID = {R.attr.state_valid};
    private int customFontId;
    private boolean autoResize;
    private float minTextSize = 0;
    private float maxTextSize;
    private TextPaint paint;
    private RectF availableSpaceRect;
    private boolean isAutoResizeInitialized;
    private boolean isSymbolRemoved;
    private boolean isTextSelectable = true;
    private boolean isValid = false;
    private String leadingString = "";
    /**
     * Initialized after the superclass constructor returns, so getContext() is available here; the
     * constructor and updateInputType share this provider.
     */
    final DefaultTypefaceProvider fontProvider = new DefaultTypefaceProvider(getContext());

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        readAttributes(context, attrs);
        applyFont(fontProvider);
        if (autoResize) {
            initAutoResize();
            // Auto-resize needs a measured size, which the view has only after layout, so this
            // listener performs the first resize.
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
        // Text changes call this even when auto-resize is off or not yet set up, and paint and
        // availableSpaceRect would be null then.
        if (!isAutoResizeInitialized) {
            return;
        }

        // Only right and bottom are set; left and top stay 0 from new RectF(), so the rectangle
        // spans the inner width and height.
        availableSpaceRect.right = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableSpaceRect.bottom = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // Both bounds are truncated to int, so a 42.7px starting size passes 42; pixel units make
        // the result the exact new size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeCalculator.calculateTextSize(getText().toString(), (int) maxTextSize, (int) minTextSize, availableSpaceRect, isSymbolRemoved, paint));
    }

    /***
     * Initializes the paint, availableSpaceRect and maxTextSize fields used for auto-resizing.
     ***/
    private void initAutoResize() {
        // The calculator gets its own TextPaint built from the view's paint, rather than the paint
        // the view draws with.
        paint = new TextPaint(getPaint());
        availableSpaceRect = new RectF();
        // Captures the size from the layout as the upper bound before any resize has changed it.
        maxTextSize = getTextSize();
        isAutoResizeInitialized = true;
    }

    /***
     * Reads the font, auto-resize, text selection and validity attributes.
     * @param context The {@link Context} in which the {@link CustomFontEditText} is defined.
     * @param attrs The {@link AttributeSet} from where {@link CustomFontEditText}'s attributes are
     * read.
     ***/
    private void readAttributes(Context context, AttributeSet attrs) {
        customFontId = FontIdResolver.getInstance().resolveFontId(context, attrs);

        // ValidState is read through the theme and the other two through the context; the finally
        // block recycles all three arrays even if a read throws.
        TypedArray validStateAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidState, 0, 0);

        TypedArray autoResizeAttributes = context.obtainStyledAttributes(attrs, R.styleable.AutoResize);
        TypedArray isSelectableAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextSelectable);

        try {
            autoResize = autoResizeAttributes.getBoolean(R.styleable.AutoResize_enabled, false);
            isTextSelectable = isSelectableAttributes.getBoolean(R.styleable.TextSelectable_enabled, true);
            // Without the attribute the field counts as valid; auto-resize defaults to off and
            // selection to on.
            isValid = validStateAttributes.getBoolean(R.styleable.ValidState_valid, true);
        } finally {
            validStateAttributes.recycle();
            autoResizeAttributes.recycle();
            isSelectableAttributes.recycle();
        }
    }

    public void applyFont(TypefaceProvider provider) {
        setTypeface(provider.getTypeface(customFontId));
    }

    /**
     * setInputType may change the typeface, so the custom font is applied again afterwards; a null
     * argument fails when it is unboxed.
     */
    public void updateInputType(Integer inputType) {
        setInputType(inputType);
        applyFont(fontProvider);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isValid) {
            // One extra slot is requested for the single state that STATE_VALID adds.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

            mergeDrawableStates(drawableState, STATE_VALID);

            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Gaining focus marks the field valid and refreshes the drawable state; losing focus
            // leaves the flag unchanged.
            setValid(true);
        }
    }

    /***
     * Method override that is invoked when a user highlights text inside the component or changes the
     * state of caret.
     * @param start The start index of the highlighted text.
     * @param end The end index of the highlighted text.
     *****/
    @Override
    protected void onSelectionChanged(int start, int end) {
        // With selection disabled, a range collapses to a caret at its end; the nested call that
        // setSelection triggers has start equal to end, so it passes through.
        if (!isTextSelectable && getText() != null && start != end) {
            setSelection(end);
            return;
        }

        // With leadingString "+47" and text "+4712", a caret at 1 moves to 3; with text "+4",
        // which is shorter than the prefix, the caret stays where it is.
        if (leadingString != null && !leadingString.isEmpty()) {
            if (start < leadingString.length()) {
                if (!(getText().toString().length() < leadingString.length())) {
                    setSelection(leadingString.length());
                }
            }
        }
        // Also reached after a prefix correction, so super receives the original start and end.
        super.onSelectionChanged(start, end);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Any non-empty text sets an invalid field back to valid.
        if (!isValid && !getText().toString().equals("")) {
            setValid(true);
        }

        // True when the change removed more characters than it added; for example, one deleted
        // character gives lengthBefore 1 and lengthAfter 0.
        isSymbolRemoved = lengthAfter < lengthBefore;
        resizeText();
    }

    /**
     * Null or empty turns off the prefix check in onSelectionChanged.
     */
    public void setLeadingString(String leadingString) {
        this.leadingString = leadingString;
    }
    public void setValid(boolean isValid) {
        this.isValid = isValid;
        refreshDrawableState();
    }
}
