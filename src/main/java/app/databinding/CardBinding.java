/*
 * Holds final references to a layout's CardView `card` and SimpleDraweeView `image` and provides
 * the static entry points that inflate that layout. `inflate` picks the default DataBindingUtil
 * component and hands off to `inflateWithComponent`, which inflates through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class CardBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView card;
  @androidx.annotation.NonNull
  public final com.facebook.drawee.view.SimpleDraweeView image;
  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView card,
      com.facebook.drawee.view.SimpleDraweeView image) {
    // The local field count is the number of observable fields the subclass watches;
    // CardBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
  }

  @androidx.annotation.NonNull
  public static CardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static CardBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer argument selects the layout to inflate. With attachToRoot true the
    // inflated view is added to root; with a null root it is inflated without a parent.
    return (CardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558739, root, attachToRoot, component);
  }
}
