/*
 * Exposes a recycler view and an empty-state view of a list layout, plus a LanguageViewModel slot.
 * It binds an already inflated view to that layout through the data-binding runtime; subclasses
 * decide what setViewModel does with the model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.NoDataView;

import language.LanguageViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final NoDataView noDataView;
    /**
     * Kept for subclasses and written through setViewModel; it is null until a model is given.
     */
    protected LanguageViewModel viewModel;

    public abstract void setViewModel(LanguageViewModel languageViewModel);

    protected RecyclerListBinding(Object obj, View view, int localFieldCount, RecyclerView recyclerView, NoDataView noDataView) {
        super(obj, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.noDataView = noDataView;
    }

    public static RecyclerListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerListBinding bind(View view, Object obj) {
        return (RecyclerListBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_list);
    }
}
