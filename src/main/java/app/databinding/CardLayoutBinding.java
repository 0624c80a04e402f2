/*
 * Exposes the card_layout views (card root, inner container, avatar image, title and subtitle) as
 * public final fields for callers that fill them in code. The class holds no data variable.
 * Callers use inflate, which reaches the data binding library's inflateInternal with this layout,
 * a parent and an attach flag, then casts the returned binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class CardLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final CustomFontTextView subtitleText;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * The parameter order puts the title before the avatar, which differs from the field order.
   * Title and subtitle share a type, so passing them in the wrong order still compiles but swaps
   * the two views.
   */
  protected CardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, RelativeLayout container, CustomFontTextView titleText,
      SimpleDraweeView avatarImage, CustomFontTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.container = container;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component, so callers without one reach the same path as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the view is not
    // added to it.
    return (CardLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.card_layout, root, attachToRoot, component);
  }
}
