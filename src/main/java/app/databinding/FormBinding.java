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

/**
 * Abstract holder for a form field's views. The subclass fills each final field once.
 */
public abstract class FormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CustomFontEditText inputField;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontTextView labelView;
    @NonNull
    public final CustomFontTextView hintView;
    @NonNull
    public final CustomFontTextView errorView;
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, CustomFontEditText inputField, ImageView startIcon, ImageView endIcon, ConstraintLayout rootLayout, CustomFontTextView labelView, CustomFontTextView hintView, CustomFontTextView errorView) { 
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.inputField = inputField;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.hintView = hintView;
        this.errorView = errorView;
    }


	@NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; otherwise the same as the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes this layout resource maps to a FormBinding subclass.
        return (FormBinding)ViewDataBinding.inflateInternal(inflater, 2131558721, root, attachToRoot, component);
    }

}
