/*
 * Abstract binding that exposes the four views of a radio item row (avatar, radio button, icon and
 * divider) as public final fields, and inflates that layout. The protected constructor stores each
 * view as given. Both inflate overloads reach ViewDataBinding.inflateInternal with a fixed layout
 * id, and the shorter one uses DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontRadioButton;

public abstract class RadioItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final CustomFontRadioButton radioButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View dividerView;
    protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatarView, CustomFontRadioButton radioButton, ImageView iconView, View dividerView) { 
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.radioButton = radioButton;
        this.iconView = iconView;
        this.dividerView = dividerView;
    }


	@NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
	@NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if inflating this layout id produces a binding of this type.
        return (RadioItemBinding)ViewDataBinding.inflateInternal(inflater, 2131558937, root, attachToRoot, component);
    }

}
