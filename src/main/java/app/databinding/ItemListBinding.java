/*
 * Exposes the views of an expandable list item and the AdditionalMenu it shows.
 * ItemListBindingImpl implements setItem: it stores the item, sets a dirty bit and schedules
 * executeBindings. That pass sets the title text and drawable, and shows itemRecyclerView only
 * while the item is expanded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.ui.models.AdditionalMenu;

public abstract class ItemListBinding extends androidx.databinding.ViewDataBinding {
    public final View topDivider;
    /**
     * Taken from bindings[0], the root of the item.
     */
    public final ConstraintLayout itemLayout;
    public final RecyclerView itemRecyclerView;
    public final CustomFontTextView titleText;
    public final View endDivider;
    public final View bottomDivider;
    /**
     * Protected so the Impl can read it in executeBindings(). Assign it through setItem, which also marks the
     * binding dirty.
     */
    protected AdditionalMenu mItem;
    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View topDivider
        , ConstraintLayout itemLayout
        , RecyclerView itemRecyclerView
        , CustomFontTextView titleText
        , View endDivider
        , View bottomDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.itemLayout = itemLayout;
        this.itemRecyclerView = itemRecyclerView;
        this.titleText = titleText;
        this.endDivider = endDivider;
        this.bottomDivider = bottomDivider;
    }
    /**
     * A null item binds a null title and is treated as collapsed, so itemRecyclerView becomes
     * GONE.
     */
    public abstract void setItem(AdditionalMenu item);
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ItemListBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding inflated for this layout id is another
        // type.
        return (ItemListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558898, root, attachToRoot, component);
    }

}
