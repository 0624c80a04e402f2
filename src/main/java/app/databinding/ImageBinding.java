/*
 * Exposes the single image view of an image layout and inflates that layout through the
 * data-binding runtime. The three-argument inflate supplies the default binding component to the
 * deprecated overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;

public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView imageView;

    /**
     * Stores the image view handed in by the subclass; the field cannot change afterwards.
     */
    protected ImageBinding(Object obj, View view, int localFieldCount, ImageView imageView) {
        super(obj, view, localFieldCount);
        this.imageView = imageView;
    }

    public static ImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ImageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_image, viewGroup, attachToParent, obj);
    }
}
