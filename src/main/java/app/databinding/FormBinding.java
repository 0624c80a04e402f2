/*
 * Abstract data-binding class that holds direct references to the eight views of a form field
 * layout and inflates that layout. Subclasses pass the views in through the protected constructor,
 * which stores each one in a public final field so callers can reach them without findViewById.
 * Both inflate overloads end in ViewDataBinding.inflateInternal with one fixed layout id. The
 * three-argument form only adds the default binding component from DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrerex.ui.uilibrary.views.CustomFontEditText;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class FormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CustomFontEditText editText;
    @NonNull
    public final ImageView editTextActionIcon;
    @NonNull
    public final ImageView editTextClearIcon;
    @NonNull
    public final ConstraintLayout editTextContainer;
    @NonNull
    public final CustomFontTextView editTextTitle;
    @NonNull
    public final CustomFontTextView helperText;
    @NonNull
    public final CustomFontTextView errorText;
    /**
     * Arguments are stored unchanged, so a subclass must pass them in exactly this parameter
     * order. Several parameters share a type, so a swap would still compile.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, CustomFontEditText editText, ImageView editTextActionIcon, ImageView editTextClearIcon, ConstraintLayout editTextContainer, CustomFontTextView editTextTitle, CustomFontTextView helperText, CustomFontTextView errorText) { 
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.editText = editText;
        this.editTextActionIcon = editTextActionIcon;
        this.editTextClearIcon = editTextClearIcon;
        this.editTextContainer = editTextContainer;
        this.editTextTitle = editTextTitle;
        this.helperText = helperText;
        this.errorText = errorText;
    }


	@NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the inflated binding to this type. Root and attachToRoot follow the usual
        // LayoutInflater rules, so with attachToRoot false the root only supplies layout params.
        return (FormBinding)ViewDataBinding.inflateInternal(inflater, 2131558721, root, attachToRoot, component);
    }

}
