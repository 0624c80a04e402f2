/*
 * Abstract data-binding base for a LinearLayout that holds a SimpleDraweeView and a custom-font
 * text view, all exposed as public final fields. A subclass supplies the views through the
 * protected constructor. The static inflate methods create an instance through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class LinearDraweeTextBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final SimpleDraweeView iconView;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final CustomFontTextView titleText;

  /**
   * The parameter order, with rootLayout first, differs from the field order. The three types all
   * differ, so an out-of-order subclass call fails to compile instead of mixing up views.
   */
  protected LinearDraweeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , LinearLayout rootLayout
    , SimpleDraweeView iconView
    , CustomFontTextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static LinearDraweeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinearDraweeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if inflateInternal returns a binding of another type for
    // this layout constant.
    return (LinearDraweeTextBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558718, root, attachToRoot, bindingComponent);
  }

}
