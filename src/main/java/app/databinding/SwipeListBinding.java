/*
 * Exposes six typed views of a swipe-to-refresh list layout and inflates that layout through the
 * data-binding runtime. The three-argument inflate supplies the default binding component to the
 * deprecated overload. That overload asks ViewDataBinding.inflateInternal for the layout resource
 * and casts the binding it returns back to this type. All fields are final and are set once by the
 * constructor, from views a subclass has located.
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

public abstract class SwipeListBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout footerLayout;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The parameter order is the contract with the subclass, which passes slot entries by
     * position. Swapping two arguments of the same type, such as the two LinearLayouts, would
     * still compile but bind the wrong views.
     */
    protected SwipeListBinding(Object obj, View view, int localFieldCount, LinearLayout contentLayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, LinearLayout footerLayout, NestedScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, localFieldCount);
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public static SwipeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument is typed as Object and is passed unchanged to the runtime.
     */
    @Deprecated
    public static SwipeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (SwipeListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_swipe_list, viewGroup, attachToParent, obj);
    }
}
