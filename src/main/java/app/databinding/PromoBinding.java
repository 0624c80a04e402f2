/*
 * Holds a layout's views as final fields: a Barrier, a CardView, a Guideline, a SimpleDraweeView
 * icon, and CustomFontTextView title and subtitle texts. The protected constructor takes the views
 * by position from a subclass. The static inflate methods inflate the fixed layout and cast the
 * result to this type. Barrier and Guideline are ConstraintLayout helpers, so they are held here
 * alongside the visible views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class PromoBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;
  @androidx.annotation.NonNull
  public final androidx.cardview.widget.CardView card;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;
  @androidx.annotation.NonNull
  public final com.facebook.drawee.view.SimpleDraweeView imageViewIcon;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView limeNotificationSubtitle;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView limeNotificationTitle;
  /**
   * Views are passed by position. limeNotificationTitle and limeNotificationSubtitle are both CustomFontTextView, so
   * swapping them compiles but shows the texts in the wrong places.
   */
  protected PromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.constraintlayout.widget.Barrier barrier,
      androidx.cardview.widget.CardView card,
      androidx.constraintlayout.widget.Guideline guideline,
      com.facebook.drawee.view.SimpleDraweeView imageViewIcon,
      com.evrerex.ui.uilibrary.views.CustomFontTextView limeNotificationTitle,
      com.evrerex.ui.uilibrary.views.CustomFontTextView limeNotificationSubtitle) {
    // Passes the local field count on; PromoBindingImpl passes 0 since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.card = card;
    this.guideline = guideline;
    this.imageViewIcon = imageViewIcon;
    this.limeNotificationTitle = limeNotificationTitle;
    this.limeNotificationSubtitle = limeNotificationSubtitle;
  }

  @androidx.annotation.NonNull
  public static PromoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to inflateWithComponent.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static PromoBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer selects the layout. With attachToRoot false and a non-null root, root is
    // used for layout parameters but the view is not added to it.
    return (PromoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558732, root, attachToRoot, component);
  }
}
