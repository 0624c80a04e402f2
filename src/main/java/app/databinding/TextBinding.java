/*
 * Wraps one text view from the text layout and a Language item that the subclass binds to it.
 * Unlike the other bindings here, it also exposes the item through getTextItem. inflate creates it
 * with either the default component or a given one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

import app.language.Language;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class TextBinding extends ViewDataBinding {

  protected Language mTextItem;

  @NonNull
  public final CustomFontTextView textView;

  protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setTextItem(@Nullable Language textItem);

  @Nullable
  public Language getTextItem() {
    // Returns whatever setTextItem last stored, or null until an item is set.
    return mTextItem;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (TextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.text, root, attachToRoot, component);
  }
}
