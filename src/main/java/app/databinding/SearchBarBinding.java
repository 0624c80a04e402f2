package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Exposes the search bar layout's views as final fields, each set once in the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class SearchBarBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final android.widget.ImageButton clearButton;
  @androidx.annotation.NonNull
  public final com.evrerex.ui.uilibrary.views.CustomFontTextView emptyText;
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout bottomBar;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout searchContainer;
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView resultsList;
  @androidx.annotation.NonNull
  public final EditText searchField;
  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView suggestionsList;
  /**
   * Views are passed by position. resultsList and suggestionsList are both RecyclerView, so
   * swapping them compiles but binds the wrong lists.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageButton clearButton,
      androidx.recyclerview.widget.RecyclerView resultsList, EditText searchField,
      androidx.constraintlayout.widget.ConstraintLayout searchContainer,
      com.evrerex.ui.uilibrary.views.CustomFontTextView emptyText,
      androidx.recyclerview.widget.RecyclerView suggestionsList,
      android.widget.LinearLayout bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.resultsList = resultsList;
    this.searchField = searchField;
    this.searchContainer = searchContainer;
    this.emptyText = emptyText;
    this.suggestionsList = suggestionsList;
    this.bottomBar = bottomBar;
  }

  @androidx.annotation.NonNull
  public static SearchBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component registered through DataBindingUtil.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @androidx.annotation.NonNull
  public static SearchBarBinding inflateWithComponent(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only while this layout resource maps to a SearchBarBinding.
    return (SearchBarBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558960, root, attachToRoot, component);
  }
}
