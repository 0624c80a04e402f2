package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

/**
 * Base type pairing a RecyclerView list with one action button.
 */
public abstract class ButtonListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final CustomFontButton bundleUsageTvActionButton;
  @NonNull
  public final RecyclerView itemList;

  /**
   * ButtonListBindingImpl passes slot 2 as bundleUsageTvActionButton and slot 1 as itemList. The two types
   * differ, so a swapped order fails to compile rather than silently swapping views.
   */
  protected ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CustomFontButton bundleUsageTvActionButton
    , RecyclerView itemList
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bundleUsageTvActionButton = bundleUsageTvActionButton;
    this.itemList = itemList;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the id passed here yields a different binding type.
    return (ButtonListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558717, root, attachToRoot, bindingComponent);
  }

}
