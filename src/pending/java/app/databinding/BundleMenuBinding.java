/*
 * Exposes the single menu view of a bundle menu layout and inflates that layout through the
 * data-binding runtime. The three-argument inflate supplies the default binding component and
 * defers to the deprecated overload. That overload has ViewDataBinding.inflateInternal build the
 * concrete binding and casts it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;

public abstract class BundleMenuBinding extends ViewDataBinding {
    public final BundleMenuHeaderFooter menuView;

    /**
     * The view passed in is stored as menuView and cannot be replaced later.
     */
    protected BundleMenuBinding(Object obj, View view, int localFieldCount, BundleMenuHeaderFooter bundleMenuHeaderFooter) {
        super(obj, view, localFieldCount);
        this.menuView = bundleMenuHeaderFooter;
    }

    public static BundleMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BundleMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (BundleMenuBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_bundle_menu, viewGroup, attachToParent, obj);
    }
}
