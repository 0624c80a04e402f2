package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import bg.telenor.mytelenor.ws.beans.MenuTile;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import adapters.TextBindingAdapter;
import ui.views.ImageViewsKt;

/**
 * Binds one MenuTile to a badge image, an avatar image and a title. Bit 0x1 marks a new item and
 * 0x2 a forced rebind; executeBindings() acts when either is set.
 */
public class CardItemBindingImpl extends AvatarTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no id table, yet slots 1–3 are still cast below, so the count passed to z stays
        // 4.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    private final CardView mboundView0;

    public CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (SimpleDraweeView) bindings[2]
            , (CustomFontTextView) bindings[3]
            );
        // Tags are cleared on every view that executeBindings() writes, and on the root.
        this.imageView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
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
            // Flags are copied and cleared under the lock. A setAvatarItem during binding then
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuTile item = this.mAvatarItem;
        java.lang.String itemTitle = null;
        java.lang.String itemImg = null;
        boolean avatarItemShowBadge = false;
        int imageViewVisibility = 0;
        boolean itemImgIsEmpty = false;
        int avatarImageViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the title stays null and the badge is GONE. The avatar is also
                // GONE, because a null image string counts as empty.
                if (item != null) {
                    // read avatarItem.title
                    itemTitle = item.getTitle();
                    // read avatarItem.showBadge
                    avatarItemShowBadge = item.isShowBadge();
                    // read avatarItem.img
                    itemImg = item.getImg();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(avatarItemShowBadge) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read avatarItem.showBadge ? View.VISIBLE : View.GONE
                imageViewVisibility = ((avatarItemShowBadge) ? (View.VISIBLE) : (View.GONE));


                // read TextUtils.isEmpty(avatarItem.img)
                itemImgIsEmpty = android.text.TextUtils.isEmpty(itemImg);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemImgIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(avatarItem.img) ? View.GONE : View.VISIBLE
                avatarImageViewVisibility = ((itemImgIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: setAvatarItem leaves 0x1, then invalidateAll() leaves 0x2. Since 0x2 & 0x3 is non-zero, the
        // item is still read and rebound.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setVisibility(imageViewVisibility);
            ImageViewsKt.loadImageIfPresent(this.avatarImage, itemImg);
            this.avatarImage.setVisibility(avatarImageViewVisibility);
            TextBindingAdapter.setText(this.titleText, itemTitle);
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
            // This assigns rather than ORs, so a pending 0x1 is replaced. 0x2 still lies inside
            // the 0x3 mask that executeBindings() checks.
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
    public void setAvatarItem(MenuTile avatarItem) {
        // The item is stored before the dirty bit is set, so an executeBindings() that sees the bit reads the
        // new item.
        this.mAvatarItem = avatarItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The variable id is the one setAvatarItem passes to notifyPropertyChanged.
        if (variableId == 2) {
            setAvatarItem((MenuTile) variable);
            return true;
        }
        return false;
    }
}
