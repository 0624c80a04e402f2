/*
 * Holds the four ShortcutItemBinding instances of a shortcuts layout as final fields and provides
 * static inflate methods for that layout. The child bindings come from included layouts.
 * ShortcutsBindingImpl passes a local field count of 4 so that each child can report changes to
 * the parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class ShortcutsBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final ShortcutItemBinding firstShortcut;
  @androidx.annotation.NonNull
  public final ShortcutItemBinding fourthShortcut;
  @androidx.annotation.NonNull
  public final ShortcutItemBinding secondShortcut;
  @androidx.annotation.NonNull
  public final ShortcutItemBinding thirdShortcut;
  /**
   * All four parameters share one type, so their order decides which child becomes first, second,
   * third or fourth.
   */
  protected ShortcutsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShortcutItemBinding firstShortcut,
      ShortcutItemBinding secondShortcut, ShortcutItemBinding thirdShortcut,
      ShortcutItemBinding fourthShortcut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstShortcut = firstShortcut;
    this.secondShortcut = secondShortcut;
    this.thirdShortcut = thirdShortcut;
    this.fourthShortcut = fourthShortcut;
  }

  @androidx.annotation.NonNull
  public static ShortcutsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to inflateWithComponent.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static ShortcutsBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer selects the layout to inflate. The cast fails if that layout's binding is
    // not a ShortcutsBinding.
    return (ShortcutsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558728, root, attachToRoot, component);
  }
}
