/*
 * Holds the image and title views of the image_text layout and a ShareAppItem that the subclass
 * binds to them. setImageItem is the entry point for data. The inflate overloads create the
 * binding with either the default component or a given one.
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

import share.ShareAppItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class ImageTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Holds the last item passed to setImageItem. It is read on each binding pass and may be null.
   */
  protected ShareAppItem mImageItem;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, CustomFontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only when this layout is bound to an ImageTextBinding type.
    return (ImageTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.image_text, root, attachToRoot, component);
  }

  public abstract void setImageItem(@Nullable ShareAppItem imageItem);
}
