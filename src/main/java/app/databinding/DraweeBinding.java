/*
 * Abstract data-binding base for a layout with one SimpleDraweeView and a MenuTile variable held
 * in mItem. inflate builds an instance through ViewDataBinding.inflateInternal. The item reaches
 * mItem only through the abstract setItem, so the subclass decides how a change marks the binding
 * dirty and schedules a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DraweeBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final SimpleDraweeView imageView;
  // variables
  protected bg.telenor.mytelenor.ws.beans.MenuTile mItem;

  protected DraweeBinding(Object _bindingComponent, View _root, int _localFieldCount
    , SimpleDraweeView imageView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static DraweeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the binding component to the deprecated
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DraweeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DraweeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558930, root, attachToRoot, bindingComponent);
  }

  public abstract void setItem(@Nullable bg.telenor.mytelenor.ws.beans.MenuTile item);

}
