/*
 * Abstract binding holding a RecyclerView, a title text view and a content ConstraintLayout as
 * public final fields. Subclasses pass the views to the protected constructor in that order. It
 * offers no static inflate or bind helper.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public abstract class RecyclerContentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final ConstraintLayout contentLayout;
    protected RecyclerContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, CustomFontTextView titleView, ConstraintLayout contentLayout) { 
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

}
