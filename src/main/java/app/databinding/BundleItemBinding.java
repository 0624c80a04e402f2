/*
 * Holds final, typed references to six views (two layouts, two images and two text views), so
 * callers reach them without lookups; a subclass supplies all of them through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class BundleItemBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView iconEnd;
    public final ImageView iconStart;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;

    /**
     * The view arguments arrive in a different order from the field declarations, and each is
     * stored under its own name. A subclass must therefore pass them by position exactly as this
     * parameter list orders them.
     */
    protected BundleItemBinding(Object obj, View view, int localFieldCount, LinearLayout containerLayout, ImageView iconStart, ImageView iconEnd, CustomFontTextView titleText, ConstraintLayout contentLayout, CustomFontTextView subtitleText) {
        super(obj, view, localFieldCount);
        this.containerLayout = containerLayout;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }
}
