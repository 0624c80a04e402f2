/*
 * Exposes six typed views of the home screen layout and inflates that layout through the
 * data-binding runtime. Callers use the three-argument inflate, which supplies the default binding
 * component and defers to the deprecated overload. That overload hands the layout resource to
 * ViewDataBinding.inflateInternal, which builds the concrete binding; the result is cast back to
 * this type. The fields are final and are set once, in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.telenor.mytelenor.R;

public abstract class HomeScreenBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout footerLayout;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected HomeScreenBinding(Object obj, View view, int localFieldCount, LinearLayout contentLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, LinearLayout footerLayout, NestedScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * attachToParent follows LayoutInflater rules: when true, the inflated root is added to
     * viewGroup.
     */
    public static HomeScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only because the resource passed is the layout this binding type belongs to.
     * Passing another layout's resource would yield a different binding class and fail the cast.
     */
    @Deprecated
    public static HomeScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (HomeScreenBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_home_screen, viewGroup, attachToParent, obj);
    }
}
