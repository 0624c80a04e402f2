package com.evrerex.ui.uilibrary.views;

import text.fonts.DefaultTypefaceProvider;
import text.fonts.TypefaceProvider;

import fontattrs.FontIdResolver;

import com.evrerex.ui.uilibrary.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

/***
 * Allows setting custom fonts and hides a soft keyboard before triggering a click event.
 */
public class CustomFontButton extends AppCompatButton implements View.OnClickListener {

    private int customFontId;
    private View.OnClickListener clickListener;

    /**
     * In edit mode the constructor returns before any font is resolved, so customFontId stays 0
     * and no typeface is applied.
     */
    public CustomFontButton(Context context, AttributeSet attrs) {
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

    /****
     * Clears the focus of the focused view and hides the soft keyboard before passing the click
     * on to the stored click listener.
     * @param view The {@link View} that triggers the click event.
     *****/
    @Override
    public void onClick(View view) {
        // When the context is not an Activity there is no window to search, so the click goes
        // straight to the stored listener without hiding the keyboard.
        if (!(view.getContext() instanceof Activity)) {
            clickListener.onClick(view);
            return;
        }

        Activity activity = (Activity) view.getContext();
        View root = activity.getWindow().getDecorView().getRootView();
        if (root == null) {
            clickListener.onClick(view);
            return;
        }

        View focus = root.findFocus();
        if (focus != null) {
            focus.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);

            // Hand the focus over to the parent view.
            if (focus.getParent() instanceof View) {
                // requestFocus has no effect on a view that is not focusable, so the parent is
                // made focusable in both modes first. This lets the parent take focus away from
                // the cleared field.
                View parent = (View) focus.getParent();
                parent.setFocusable(true);
                parent.setFocusableInTouchMode(true);
                parent.requestFocus();
            }
        }

        clickListener.onClick(view);
    }

    /***
     * Registers this button as its own click listener and stores the given listener, which is
     * invoked from {@link #onClick(View)} after the soft keyboard has been hidden.
     * @param listener The click listener to set.
     ***/
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // When a listener is given, only this button is registered with the view, so every click
        // passes through onClick before the caller's listener runs. Null clears the registration.
        super.setOnClickListener(listener == null ? null : this);
        clickListener = listener;
    }

    /**
     * Each size has a lookup key and three resource ids: primary, secondary and tertiary.
     */
    public enum Size {
        SIZE_S("s", R.dimen.primary_s, R.dimen.secondary_s, R.dimen.tertiary_s),
        SIZE_M("m", R.dimen.primary_m, R.dimen.secondary_m, R.dimen.tertiary_m),
        SIZE_L("l", R.dimen.primary_l, R.dimen.secondary_l, R.dimen.tertiary_l),
        SIZE_XL("xl", R.dimen.primary_xl, R.dimen.secondary_xl, R.dimen.tertiary_xl);

        String key;
        int primaryResId;
        int secondaryResId;
        int tertiaryResId;

        Size(String key, int primaryResId, int secondaryResId, int tertiaryResId) {
            this.key = key;
            this.primaryResId = primaryResId;
            this.secondaryResId = secondaryResId;
            this.tertiaryResId = tertiaryResId;
        }

        /**
         * Matching is exact and case-sensitive. fromKey("m") returns SIZE_M, while "M", an unknown
         * key or null returns null.
         */
        public static Size fromKey(String key) {
            for (int i = 0; i < Size.values().length; i++) {
                Size entry = Size.values()[i];
                if (Objects.equals(entry.key, key)) {
                    return entry;
                }
            }

            return null;
        }

        public int getPrimaryResId() { return primaryResId; }
        public int getTertiaryResId() { return tertiaryResId; }
        public int getSecondaryResId() { return secondaryResId; }
    }
}
