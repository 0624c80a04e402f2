/*
 * Holds final references to six views of a guided item layout and offers inflate overloads that
 * inflate that layout and return its binding. GuidedItemBindingImpl passes the mapped views to the
 * protected constructor, which stores each once after ViewDataBinding's constructor runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class GuidedItemBinding extends androidx.databinding.ViewDataBinding {
    public final Guideline startGuideline;
    public final ImageView imageViewPlaceholder;
    public final ImageView arrowImage;
    public final CustomFontTextView textViewSectionTitle;
    public final CustomFontTextView textViewSectionDescription;
    public final View viewDivider;
    /**
     * textViewSectionTitle and textViewSectionDescription share a type, as do imageViewPlaceholder and arrowImage, so swapped
     * arguments compile unnoticed.
     */
    protected GuidedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline startGuideline
        , ImageView imageViewPlaceholder
        , ImageView arrowImage
        , CustomFontTextView textViewSectionTitle
        , CustomFontTextView textViewSectionDescription
        , View viewDivider
    ) {
        // The Impl passes a local field count of 0, so no observable fields are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuideline = startGuideline;
        this.imageViewPlaceholder = imageViewPlaceholder;
        this.arrowImage = arrowImage;
        this.textViewSectionTitle = textViewSectionTitle;
        this.textViewSectionDescription = textViewSectionDescription;
        this.viewDivider = viewDivider;
    }
    /**
     * Uses DataBindingUtil's default component and passes attachToRoot through unchanged.
     */
    public static GuidedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return GuidedItemBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if the binding inflated for this layout id is another
     * type.
     */
    @Deprecated
    public static GuidedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (GuidedItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558886, root, attachToRoot, component);
    }

}
