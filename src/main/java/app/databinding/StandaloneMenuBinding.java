/*
 * Abstract binding that exposes the row's RecyclerView. inflate goes through the data binding
 * internals with the default component, and the binding class mapped to the layout builds the
 * instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;

/**
 * Binding for R.layout.row_stand_alone_recycler_view_more_menu: a More menu row that lists its
 * items one under the other. RecyclerItemBinding fills it.
 */
public abstract class StandaloneMenuBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected StandaloneMenuBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static StandaloneMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns the binding mapped to this layout, so the cast relies on that
        // binding extending this class.
        return (StandaloneMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_stand_alone_recycler_view_more_menu,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
