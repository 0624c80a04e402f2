/*
 * Holds a search layout's views as final fields: an ImageButton, an EditText, two RecyclerView
 * lists, a CustomFontTextView empty-state text, and LinearLayout and ConstraintLayout containers.
 * The protected constructor takes the views by position from a subclass. The static inflate
 * methods inflate the fixed layout and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

@SuppressWarnings("unchecked")
public abstract class SearchBarBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final android.widget.ImageButton roamingSearchArrowDown;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView emptyText;
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout searchLayout;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout searchContainer;
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView roamingSearchCountries;
  @androidx.annotation.NonNull
  public final EditText roamingSearchEditText;
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView roamingSearchZones;
  /**
   * Views are passed by position. roamingSearchCountries and roamingSearchZones are both RecyclerView, so
   * swapping them compiles but binds the wrong lists.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageButton roamingSearchArrowDown,
      androidx.recyclerview.widget.RecyclerView roamingSearchCountries, EditText roamingSearchEditText,
      androidx.constraintlayout.widget.ConstraintLayout searchContainer,
      com.evrerex.ui.uilibrary.views.CustomFontTextView emptyText,
      androidx.recyclerview.widget.RecyclerView roamingSearchZones,
      android.widget.LinearLayout searchLayout) {
    // SearchBarBindingImpl passes 0 local fields, as nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.roamingSearchArrowDown = roamingSearchArrowDown;
    this.roamingSearchCountries = roamingSearchCountries;
    this.roamingSearchEditText = roamingSearchEditText;
    this.searchContainer = searchContainer;
    this.emptyText = emptyText;
    this.roamingSearchZones = roamingSearchZones;
    this.searchLayout = searchLayout;
  }

  @androidx.annotation.NonNull
  public static SearchBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and forwards to inflateWithComponent.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static SearchBarBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The fixed integer selects the layout to inflate. The cast fails if that layout's binding is
    // not a SearchBarBinding.
    return (SearchBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558960, root, attachToRoot, component);
  }
}
