/*
 * Binds a layout that includes the same item layout four times and keeps one ShortcutItemBinding
 * per include. mapBindings uses sIncludes to inflate each include into slots 1 to 4, with the root
 * ConstraintLayout at slot 0. The constructor then registers each child with setContainedBinding.
 * mDirtyFlags holds one bit per child change plus 0x10 for a full invalidation. executeBindings,
 * hasPendingBindings and invalidateAll each pass through to all four children, so parent and
 * children are rebound, checked and invalidated together. onFieldChange turns a child's change
 * notice into that child's dirty bit.
 */
package app.databinding;

import android.view.View;

public class ShortcutsBindingImpl extends ShortcutsBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the five binding slots passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // All includes sit under the view at index 0, the root. Their bindings go to slots 1 to 4,
        // and each of the four uses the same layout id.
        sIncludes.setIncludes(
            0, new String[] {"layout_home_shortcuts_section_item", "layout_home_shortcuts_section_item", "layout_home_shortcuts_section_item", "layout_home_shortcuts_section_item"},
            new int[] {1, 2, 3, 4},
            new int[] {2131558729, 2131558729, 2131558729, 2131558729});
        // No views are found by id; every non-root slot comes from an include.
        sViewsWithIds = null;
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ShortcutsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: the root plus the four included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShortcutsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one per child, which matches the four cases in
        // onFieldChange. Slots 1 to 4 become first to fourth in order.
        super(bindingComponent, root, 4
            , (ShortcutItemBinding) bindings[1]
            , (ShortcutItemBinding) bindings[2]
            , (ShortcutItemBinding) bindings[3]
            , (ShortcutItemBinding) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each child is made part of this binding, so a child's rebind request goes through the
        // parent. This must happen before invalidateAll below, which calls into the children.
        setContainedBinding(firstShortcut);
        setContainedBinding(secondShortcut);
        setContainedBinding(thirdShortcut);
        setContainedBinding(fourthShortcut);
        setRootTag(root);
        // initialize
        invalidateAll();
    }
    /**
     * The constructor's invalidateAll replaces this with 0x10, so the binding is pending until
     * executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The parent clears its own flags first and then runs any pending bindings on each child,
        // first to fourth.
        androidx.databinding.ViewDataBinding.executeBindingsOn(firstShortcut);
        androidx.databinding.ViewDataBinding.executeBindingsOn(secondShortcut);
        androidx.databinding.ViewDataBinding.executeBindingsOn(thirdShortcut);
        androidx.databinding.ViewDataBinding.executeBindingsOn(fourthShortcut);
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent is still pending if any child is. The checks stop at the first child that
        // reports pending work.
        if (firstShortcut.hasPendingBindings()) {
            return true;
        }
        if (secondShortcut.hasPendingBindings()) {
            return true;
        }
        if (thirdShortcut.hasPendingBindings()) {
            return true;
        }
        if (fourthShortcut.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 sits above the per-child bits 0x1 to 0x8, so a full invalidation never collides
            // with a child's change bit.
            mDirtyFlags = 0x10L;
        }
        // Every child is invalidated as well, so the single requestRebind that follows refreshes
        // all five bindings.
        firstShortcut.invalidateAll();
        secondShortcut.invalidateAll();
        thirdShortcut.invalidateAll();
        fourthShortcut.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // this layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field ids are not in shortcut order: 0 is first, 1 third, 2 fourth and 3 second.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstShortcut((ShortcutItemBinding) variable, fieldId);
            case 1 :
                return onChangeThirdShortcut((ShortcutItemBinding) variable, fieldId);
            case 2 :
                return onChangeFourthShortcut((ShortcutItemBinding) variable, fieldId);
            case 3 :
                return onChangeSecondShortcut((ShortcutItemBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstShortcut(ShortcutItemBinding FirstShortcut, int fieldId) {
        // Only fieldId 0 marks the child dirty; any other id leaves the flags unchanged and
        // returns false. For example, a change on local field 0 moves the flags from 0 to 0x1, and
        // hasPendingBindings then returns true.
        if (fieldId == 0) {
            synchronized(this) {
                // Uses OR so that bits already set for other children, or the 0x10
                // full-invalidation bit, are kept.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdShortcut(ShortcutItemBinding ThirdShortcut, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthShortcut(ShortcutItemBinding FourthShortcut, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondShortcut(ShortcutItemBinding SecondShortcut, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
