/*
 * Exposes a recycler view and a title view, and carries an AdditionalMenu item that a subclass
 * binds through setRecyclerItem. Callers create the binding with inflate on the recycler_text
 * layout, with or without a parent to attach to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

import app.ui.models.AdditionalMenu;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class RecyclerTextBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Holds the last value given to setRecyclerItem and may be null.
   */
  protected AdditionalMenu mRecyclerItem;

  protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CustomFontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setRecyclerItem(@Nullable AdditionalMenu recyclerItem);

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is added to the parent here only when attachToRoot is true.
    return (RecyclerTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recycler_text, root, attachToRoot, component);
  }
}
