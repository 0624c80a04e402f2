/*
 * Exposes seven typed views of a switch form layout plus a PinViewModel slot, and attaches to an
 * already inflated view through the data-binding runtime. The one-argument bind supplies the
 * default binding component and defers to the deprecated overload. That overload hands the view
 * and the layout resource to ViewDataBinding.bind and casts the result. setViewModel is left to
 * the subclass, which decides how the model drives the views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.views.SwitchResizable;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import pin.PinViewModel;

public abstract class SwitchFormBinding extends ViewDataBinding {
    /**
     * Written only by subclasses through setViewModel; it may be null until a model is given.
     */
    protected PinViewModel viewModel;
    public final SwitchResizable switchResizable;
    public final EditTextStateView firstInput;
    public final ConstraintLayout rootLayout;
    public final EditTextStateView secondInput;
    public final CustomFontTextView subtitleText;
    public final CustomFontButton submitButton;
    public final CustomFontTextView titleText;

    /**
     * Views arrive in constructor order, not declaration order, and each is stored under its
     * parameter's name.
     */
    protected SwitchFormBinding(Object obj, View view, int localFieldCount, SwitchResizable switchResizable, EditTextStateView firstInput, ConstraintLayout rootLayout, EditTextStateView secondInput, CustomFontTextView titleText, CustomFontTextView subtitleText, CustomFontButton submitButton) {
        super(obj, view, localFieldCount);
        this.switchResizable = switchResizable;
        this.firstInput = firstInput;
        this.rootLayout = rootLayout;
        this.secondInput = secondInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
    }

    public static SwitchFormBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchFormBinding bind(View view, Object obj) {
        return (SwitchFormBinding) ViewDataBinding.bind(obj, view, R.layout.switch_form);
    }

    public abstract void setViewModel(PinViewModel pinViewModel);
}
