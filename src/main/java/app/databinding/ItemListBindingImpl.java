package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import app.ui.models.AdditionalMenu;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Binds an AdditionalMenu. Its name goes to titleText, and its expanded state picks the title
 * drawable and shows or hides the nested list.
 */
public class ItemListBindingImpl extends ItemListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3–5 are the three dividers. Slots 1 and 2, the two views written from data, and
        // slot 0, the root, are not in the table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363934, 3);
        sViewsWithIds.put(2131362125, 4);
        sViewsWithIds.put(2131362659, 5);
    }
    private long mDirtyFlags = -1L;

    public ItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the root, the two bound views and the three dividers.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (CustomFontTextView) bindings[1]
            , (View) bindings[5]
            , (View) bindings[3]
            );
        // Tags are cleared only on the root and on the views that executeBindings() writes.
        this.itemLayout.setTag(null);
        this.itemRecyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Executes pending binding ensuring screen is bound with recent data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setItem during binding leaves a new bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        AdditionalMenu item = this.mItem;
        java.lang.String itemName = null;
        boolean itemExpanded = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxItemExpandedTitleTextContextTitleTextContextItemExpandedDrawableResourceDrawableResourceDrawableItemExpandedVISIBLEGONE = null;
        int itemExpandedRecyclerViewVisibilityRecyclerViewVISIBLERecyclerViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item reads as collapsed with no name: the list is GONE, the collapsed
                // drawable is used and the text is null.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.expanded
                    itemExpanded = item.isExpanded();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemExpanded) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                // Expanded selects drawable 2131231124; collapsed selects 2131231116.
                androidxDatabindingViewDataBindingSafeUnboxItemExpandedTitleTextContextTitleTextContextItemExpandedDrawableResourceDrawableResourceDrawableItemExpandedVISIBLEGONE = AppCompatResources.getDrawable((itemExpanded) ? (titleText.getContext()) : (titleText.getContext()), (itemExpanded) ? (2131231124) : (2131231116));

                // read item.expanded ? View.VISIBLE : View.GONE
                itemExpandedRecyclerViewVisibilityRecyclerViewVISIBLERecyclerViewGONE = ((itemExpanded) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility, drawable and text are always applied together whenever 0x1 or 0x2 is
            // set.
            this.itemRecyclerView.setVisibility(itemExpandedRecyclerViewVisibilityRecyclerViewVISIBLERecyclerViewGONE);
            TextBindingAdapter.setDrawable(this.titleText, androidxDatabindingViewDataBindingSafeUnboxItemExpandedTitleTextContextTitleTextContextItemExpandedDrawableResourceDrawableResourceDrawableItemExpandedVISIBLEGONE);
            TextBindingAdapter.setText(this.titleText, itemName);
        }
    }

    /**
     * Checks for pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces screen to be dirty and rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1. Since 0x2 & 0x3 = 0x2, which is non-zero, executeBindings()
            // still reads mItem.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    /**
     * Processes field invalidations noting one or more changed.
     * @return {@code true} in case screen has been bound again using a data change,
     * {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(AdditionalMenu Item) {
        // The item is stored before the dirty bit is set, so the next executeBindings() reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The variable id is the one setItem passes to notifyPropertyChanged.
        if (variableId == 1) {
            setItem((AdditionalMenu) variable);
            return true;
        }
        return false;
    }
}
