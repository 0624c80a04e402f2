/*
 * Holds a code-entry layout's views as final fields: a LinearLayout and a ConstraintLayout
 * container, four SimpleEditTextStateView digit fields, and two CustomFontTextView texts for label
 * and hint. The protected constructor receives the views by position from a subclass. The static
 * inflate methods inflate the fixed layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bg.telenor.mytelenor.views.inputcode.SimpleEditTextStateView;

@SuppressWarnings("unchecked")
public abstract class CodeInputBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintContainer;
  @androidx.annotation.NonNull
  public final SimpleEditTextStateView simpleEditTextStateDigit1;
  @androidx.annotation.NonNull
  public final SimpleEditTextStateView simpleEditTextStateDigit4;
  @androidx.annotation.NonNull
  public final SimpleEditTextStateView simpleEditTextStateDigit2;
  @androidx.annotation.NonNull
  public final SimpleEditTextStateView simpleEditTextStateDigit3;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView hintText;
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout linearContainer;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView labelText;
  /**
   * The four digit views share one type, and so do labelText and hintText. Swapping two arguments
   * of the same type still compiles but stores the wrong view, so digit order and label/hint order
   * must match the parameter list.
   */
  protected CodeInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout linearContainer,
      androidx.constraintlayout.widget.ConstraintLayout constraintContainer,
      SimpleEditTextStateView simpleEditTextStateDigit1, SimpleEditTextStateView simpleEditTextStateDigit2,
      SimpleEditTextStateView simpleEditTextStateDigit3, SimpleEditTextStateView simpleEditTextStateDigit4,
      com.evrerex.ui.uilibrary.views.CustomFontTextView labelText,
      com.evrerex.ui.uilibrary.views.CustomFontTextView hintText) {
    // Passes the local field count on; CodeInputBindingImpl passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearContainer = linearContainer;
    this.constraintContainer = constraintContainer;
    this.simpleEditTextStateDigit1 = simpleEditTextStateDigit1;
    this.simpleEditTextStateDigit2 = simpleEditTextStateDigit2;
    this.simpleEditTextStateDigit3 = simpleEditTextStateDigit3;
    this.simpleEditTextStateDigit4 = simpleEditTextStateDigit4;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @androidx.annotation.NonNull
  public static CodeInputBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app has set one.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static CodeInputBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer selects the layout to inflate. The cast fails if that layout's binding is
    // not a CodeInputBinding.
    return (CodeInputBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558725, root, attachToRoot, component);
  }
}
