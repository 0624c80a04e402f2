/*
 * Holds the title text, radio button and icon of a row as public final fields. It has no data
 * variable and no inflate or bind helper, so instances come only from a subclass that passes the
 * views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class RadioItemBinding2 extends ViewDataBinding {

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ImageView iconView;

  protected RadioItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView titleText, RadioButton radioButton, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.radioButton = radioButton;
    this.iconView = iconView;
  }
}
