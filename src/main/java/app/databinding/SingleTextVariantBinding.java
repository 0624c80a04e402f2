/*
 * Abstract data-binding base that exposes one custom-font text view as textView. A subclass passes
 * it in through the protected constructor, and the static inflate methods build instances through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class SingleTextVariantBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final CustomFontTextView textView;

  /**
   * With a single view argument, there is no parameter order for subclasses to get wrong.
   */
  protected SingleTextVariantBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CustomFontTextView textView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static SingleTextVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, passing DataBindingUtil.getDefaultComponent() as the binding
    // component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SingleTextVariantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only when inflateInternal returns a SingleTextVariantBinding for this
    // constant. Any other binding type raises ClassCastException, and bindingComponent may be
    // null.
    return (SingleTextVariantBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558913, root, attachToRoot, bindingComponent);
  }

}
