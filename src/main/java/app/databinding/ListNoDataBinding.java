/*
 * Declares the list_no_data views (an included header binding, a nested scroll view, a recycler
 * view and a no-data view) plus a MoreMenuViewModel reference for the subclass. Instances come
 * from bind, which attaches to a view that is already inflated instead of inflating one.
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
import moremenu.MoreMenuViewModel;

public abstract class ListNoDataBinding extends ViewDataBinding {

  @NonNull
  public final CardImageTextBinding headerSection;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoDataView noDataView;

  /**
   * Set through setPresenter. No binding pass in ListNoDataBindingImpl reads it.
   */
  protected MoreMenuViewModel mPresenter;

  protected ListNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardImageTextBinding headerSection, NestedScrollView scrollView, RecyclerView recyclerView,
      NoDataView noDataView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerSection = headerSection;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.noDataView = noDataView;
  }

  public abstract void setPresenter(@Nullable MoreMenuViewModel presenter);

  @NonNull
  public static ListNoDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListNoDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from the list_no_data layout, because the library picks the
    // binding class by that layout id.
    return (ListNoDataBinding)ViewDataBinding.bind(component, view, R.layout.list_no_data);
  }
}
