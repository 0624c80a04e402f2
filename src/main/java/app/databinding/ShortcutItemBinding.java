/*
 * Holds a single shortcut item's ImageView icon and CustomFontTextView label. It has no inflate
 * methods, so instances come from a subclass constructor, for example as included bindings inside
 * ShortcutsBindingImpl.
 */
package app.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
public abstract class ShortcutItemBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final android.widget.ImageView icon;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView label;
  protected ShortcutItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView icon,
      com.evrerex.ui.uilibrary.views.CustomFontTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

}
