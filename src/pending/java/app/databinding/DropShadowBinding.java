/*
 * Exposes a drop-shadow layout and two images of one layout, and inflates that layout through the
 * data-binding runtime. The three-argument inflate passes the default binding component to the
 * deprecated overload. That overload asks ViewDataBinding.inflateInternal for the layout resource
 * and casts the binding it returns to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.dropShadow.DropShadowLayout;

public abstract class DropShadowBinding extends ViewDataBinding {
    public final DropShadowLayout dropShadowLayout;
    public final ImageView endImage;
    public final ImageView startImage;

    /**
     * Both images share a type, so a subclass that swapped startImage and endImage by position
     * would still compile; the parameter order is the contract.
     */
    protected DropShadowBinding(Object obj, View view, int localFieldCount, DropShadowLayout dropShadowLayout, ImageView startImage, ImageView endImage) {
        super(obj, view, localFieldCount);
        this.dropShadowLayout = dropShadowLayout;
        this.startImage = startImage;
        this.endImage = endImage;
    }

    public static DropShadowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DropShadowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (DropShadowBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_drop_shadow, viewGroup, attachToParent, obj);
    }
}
