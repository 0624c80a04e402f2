/*
 * Exposes the image view, avatar image and title text of the avatar_text layout as public fields,
 * and holds a MenuTile item that a subclass binds through setAvatarItem. Callers get an instance
 * from inflate, which hands the layout to the data binding library and casts the binding it
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.MenuTile;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class AvatarTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Stored only by a subclass's setAvatarItem. Nothing in this class reads it.
   */
  protected MenuTile mAvatarItem;

  protected AvatarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, SimpleDraweeView avatarImage, CustomFontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
  }

  public abstract void setAvatarItem(@Nullable MenuTile avatarItem);

  @NonNull
  public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so both overloads end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AvatarTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.avatar_text, root, attachToRoot, component);
  }
}
