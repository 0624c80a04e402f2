/*
 * Abstract data-binding base for a layout with two SimpleDraweeViews and one custom-font text
 * view, exposed as public final fields. A subclass fills them through the protected constructor.
 * The static inflate methods create an instance through ViewDataBinding.inflateInternal and cast
 * it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class DraweePairTextBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final SimpleDraweeView iconView;
  @NonNull
  public final SimpleDraweeView photoView;
  @NonNull
  public final CustomFontTextView nameText;

  /**
   * iconView and photoView share a type, so a subclass call that swaps them still compiles and
   * only shows up as sizes applied to the wrong image.
   */
  protected DraweePairTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , SimpleDraweeView iconView
    , SimpleDraweeView photoView
    , CustomFontTextView nameText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.photoView = photoView;
    this.nameText = nameText;
  }

  @NonNull
  public static DraweePairTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DraweePairTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if inflateInternal returns a binding of another type for
    // this layout constant.
    return (DraweePairTextBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558679, root, attachToRoot, bindingComponent);
  }

}
