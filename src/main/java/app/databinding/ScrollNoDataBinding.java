/*
 * Gives typed access to the scroll_no_data views (a nested scroll view, a no-data view and a
 * recycler view), with no data variable. Instances come from bind, called on a view already
 * inflated from that layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.NoDataView;

public abstract class ScrollNoDataBinding extends ViewDataBinding {

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NoDataView noDataView;

  @NonNull
  public final RecyclerView recyclerView;

  protected ScrollNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView scrollView, NoDataView noDataView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ScrollNoDataBinding bind(@NonNull View view) {
    // Delegates with the default component, so both overloads share one path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrollNoDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScrollNoDataBinding)ViewDataBinding.bind(component, view, R.layout.scroll_no_data);
  }
}
