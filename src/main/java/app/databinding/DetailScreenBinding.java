/*
 * Holds final references to the 27 views of a detail screen layout, each stored once by the
 * protected constructor. DetailScreenBindingImpl maps the views from its root with mapBindings and
 * passes them in positional order. The static bind overloads attach a binding to a view that
 * already exists by calling ViewDataBinding.bind, with the default component unless the caller
 * gives one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class DetailScreenBinding extends androidx.databinding.ViewDataBinding {
    public final CustomFontButton actionButton;
    /**
     * Typed as plain View, like shadowView, so only View methods are available on it without a
     * cast.
     */
    public final View divider;
    public final RelativeLayout headerLayout;
    /**
     * Taken from bindings[0], the root of the mapped tree. The Impl constructor clears this view's
     * tag and no other's.
     */
    public final CoordinatorLayout rootLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final CustomFontTextView titleText;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView priceText;
    public final SimpleDraweeView logoImage;
    public final CustomFontTextView descriptionText;
    public final CustomFontTextView noteText;
    public final CustomFontButton secondaryButton;
    public final CustomFontButton tertiaryButton;
    public final FrameLayout overlayLayout;
    public final RelativeLayout bottomLayout;
    public final CustomFontTextView labelText;
    public final CustomFontButton confirmButton;
    public final ConstraintLayout containerLayout;
    public final LinearLayout buttonsLayout;
    public final ScrollView scrollView;
    public final CustomFontButton cancelButton;
    public final CustomFontButton saveButton;
    public final RecyclerView recyclerView;
    public final CustomFontTextView emptyText;
    public final CustomFontTextView errorText;
    public final View shadowView;
    /**
     * All 27 views are passed by position, and several share a type: six CustomFontButton, eight
     * CustomFontTextView, three LinearLayout, two RelativeLayout and two plain View parameters. A
     * swap among same-typed parameters compiles and quietly binds the wrong view, so this order
     * must match the Impl's argument list.
     */
    protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontButton actionButton
        , View divider
        , RelativeLayout headerLayout
        , CoordinatorLayout rootLayout
        , LinearLayout contentLayout
        , LinearLayout footerLayout
        , CustomFontTextView titleText
        , CustomFontTextView subtitleText
        , CustomFontTextView priceText
        , SimpleDraweeView logoImage
        , CustomFontTextView descriptionText
        , CustomFontTextView noteText
        , CustomFontButton secondaryButton
        , CustomFontButton tertiaryButton
        , FrameLayout overlayLayout
        , RelativeLayout bottomLayout
        , CustomFontTextView labelText
        , CustomFontButton confirmButton
        , ConstraintLayout containerLayout
        , LinearLayout buttonsLayout
        , ScrollView scrollView
        , CustomFontButton cancelButton
        , CustomFontButton saveButton
        , RecyclerView recyclerView
        , CustomFontTextView emptyText
        , CustomFontTextView errorText
        , View shadowView
    ) {
        // Runs before any field is assigned, as Java requires. The Impl passes a local field count
        // of 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.logoImage = logoImage;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.overlayLayout = overlayLayout;
        this.bottomLayout = bottomLayout;
        this.labelText = labelText;
        this.confirmButton = confirmButton;
        this.containerLayout = containerLayout;
        this.buttonsLayout = buttonsLayout;
        this.scrollView = scrollView;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.shadowView = shadowView;
    }
    public static DetailScreenBinding bind(View view) {
        // Supplies DataBindingUtil.getDefaultComponent() as the component and defers to the two-argument overload.
        return DetailScreenBinding.bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets a caller pass its own binding component. The cast throws ClassCastException if the
     * binding returned for this layout id is some other type.
     */
    @Deprecated
    public static DetailScreenBinding bind(View view, Object component) {
        return (DetailScreenBinding)androidx.databinding.ViewDataBinding.bind(component, view, 2131558464);
    }

}
