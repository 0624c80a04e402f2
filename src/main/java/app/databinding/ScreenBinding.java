/*
 * Abstract binding for a full-screen layout that holds nine views: the root and coordinator
 * layouts, the list, an image, two buttons, a divider and two text views. The protected
 * constructor stores each view in a public final field. Instead of inflating, the static bind
 * methods attach a binding to a view that already exists, using one fixed layout id through
 * ViewDataBinding.bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class ScreenBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CustomFontButton primaryButton;
    @NonNull
    public final CustomFontButton secondaryButton;
    @NonNull
    public final View divider;
    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final CustomFontTextView subtitleView;
    /**
     * Parameter order must match what subclasses pass. The two buttons and the two text views
     * share types, so swapping them would still compile.
     */
    protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, ImageView imageView, CustomFontButton primaryButton, CustomFontButton secondaryButton, View divider, CustomFontTextView titleView, CustomFontTextView subtitleView) { 
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


	@NonNull
    public static ScreenBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component; callers that need a different component use
        // the two-argument overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
	@NonNull
    public static ScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the matching layout, since
        // ViewDataBinding.bind picks the binding class from that layout id.
        return (ScreenBinding)ViewDataBinding.bind(component, view, 2131558949);
    }

}
