/*
 * Holds a scrolling layout's views as final fields: a CustomFontButton, a header ImageView, a
 * ScrollView, and CustomFontTextView title and body texts. The protected constructor receives them
 * by position. The static inflate methods inflate the fixed layout and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class ScrollContentBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontButton actionButton;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView bodyText;
  @androidx.annotation.NonNull
  public final android.widget.ImageView headerImage;
  @androidx.annotation.NonNull
  public final android.widget.ScrollView scrollView;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView titleText;
  /**
   * titleText and bodyText share a type, so swapping their arguments compiles but shows each text
   * in the other's place.
   */
  protected ScrollContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.evrerex.ui.uilibrary.views.CustomFontButton actionButton,
      android.widget.ImageView headerImage, android.widget.ScrollView scrollView,
      com.evrerex.ui.uilibrary.views.CustomFontTextView titleText,
      com.evrerex.ui.uilibrary.views.CustomFontTextView bodyText) {
    // ScrollContentBindingImpl passes 0 here, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.headerImage = headerImage;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @androidx.annotation.NonNull
  public static ScrollContentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then delegates.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ScrollContentBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer selects the layout to inflate. The cast fails if that layout's binding is
    // of another type.
    return (ScrollContentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558734, root, attachToRoot, component);
  }
}
