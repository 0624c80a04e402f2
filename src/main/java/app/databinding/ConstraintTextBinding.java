/*
 * Abstract data-binding base for a constraint layout made of four custom-font text views, a plain
 * divider view and two guidelines, all exposed as public final fields. The static inflate methods
 * build the layout through ViewDataBinding.inflateInternal and cast the result to this type. A
 * subclass fills the fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class ConstraintTextBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
  @NonNull
  public final View dividerView;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;
  @NonNull
  public final CustomFontTextView labelText;
  @NonNull
  public final CustomFontTextView detailText;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;
  @NonNull
  public final CustomFontTextView titleText;
  @NonNull
  public final CustomFontTextView valueText;

  /**
   * The parameter order differs from the field order. Four parameters share the CustomFontTextView
   * type and two share Guideline, so an out-of-order call still compiles and only shows up as the
   * wrong view behind a field.
   */
  protected ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CustomFontTextView titleText
    , View dividerView
    , CustomFontTextView valueText
    , CustomFontTextView labelText
    , CustomFontTextView detailText
    , androidx.constraintlayout.widget.ConstraintLayout containerLayout
    , androidx.constraintlayout.widget.Guideline startGuideline
    , androidx.constraintlayout.widget.Guideline endGuideline
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.valueText = valueText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.containerLayout = containerLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if inflateInternal returns a binding of another type for
    // this layout constant.
    return (ConstraintTextBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558708, root, attachToRoot, bindingComponent);
  }

}
