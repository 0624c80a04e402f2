/*
 * Binds the switch form layout so the switch's checked state follows the LiveData<Boolean> exposed
 * by the PinViewModel. setViewModel stores the model, marks bit 2 dirty, announces the change and
 * asks for a rebind. executeBindings then fetches the LiveData, registers it as observed field 0
 * and pushes its current value into the switch. When that LiveData later emits, the runtime calls
 * onFieldChange with local field 0, which sets bit 1 and returns true, so another pass is
 * scheduled. All dirty bits are read and cleared under one lock before any view work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.views.SwitchResizable;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import pin.PinViewModel;

public class SwitchFormBindingImpl extends SwitchFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = pinChecked, 2 = viewModel, 4 = invalidate all
    private long mDirtyFlags;
    /**
     * Root view in slot 0, kept so its tag can be cleared.
     */
    private final ScrollView scrollView;

    public SwitchFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root at 0, the switch by tag at 1, and six id-mapped views at 2 to 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.first_input_first_form, 2);
        sparseIntArray.put(R.id.form_container_layout, 3);
        sparseIntArray.put(R.id.input_container_layout_second_form, 4);
        sparseIntArray.put(R.id.second_input_container_layout_second_form, 5);
        sparseIntArray.put(R.id.subtitle_text_view_second_form, 6);
        sparseIntArray.put(R.id.submit_button, 7);
    }

    private boolean onFlagChanged(LiveData<Boolean> pinChecked, int fieldId) {
        // Field id 0 is the catch-all change notice the runtime sends for an observed LiveData.
        // Other ids are ignored and report no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only one observable is ever registered (local field 0, in executeBindings), so any other
        // id cannot belong to this binding.
        if (localFieldId != 0) {
            return false;
        }
        return onFlagChanged((LiveData) obj, fieldId);
    }

    @Override
    public void setViewModel(PinViewModel pinViewModel) {
        this.viewModel = pinViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies property listeners with id 5, the same id setVariable accepts for the view
        // model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PinViewModel pinViewModel = this.viewModel;
        boolean checked = false;
        // The mask 7 covers bits 1, 2 and 4, so a LiveData change, a new model or a full
        // invalidation all lead to the same refresh. Example: after setViewModel, dirtyFlags is 2
        // and 2 & 7 = 2, so the switch is updated.
        long viewModelFlags = dirtyFlags & 7;
        if (viewModelFlags != 0) {
            // With no model, null is registered, which drops any earlier observation; safeUnbox
            // turns the null value into false, so the switch ends up unchecked.
            LiveData<Boolean> pinChecked = pinViewModel != null ? pinViewModel.getPinChecked() : null;
            // Registering on each pass moves observation to the current model's LiveData whenever
            // the model is replaced.
            updateLiveDataRegistration(0, pinChecked);
            checked = ViewDataBinding.safeUnbox(pinChecked != null ? pinChecked.getValue() : null);
        }
        // The switch is written only when a relevant bit was dirty.
        if (viewModelFlags != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchResizable, checked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone; like the other bits, it passes the mask of 7 in executeBindings.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private SwitchFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves room for the one observed LiveData. Slot entries go to the
        // parent by position, so each index here decides which field a view lands in; bindings[1]
        // is the switch.
        super(bindingComponent, view, 1, (SwitchResizable) bindings[1], (EditTextStateView) bindings[5], (ConstraintLayout) bindings[3], (EditTextStateView) bindings[4], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[2], (CustomFontButton) bindings[7]);
        // -1 marks all bits until invalidateAll narrows the value to 4.
        this.mDirtyFlags = -1;
        this.switchResizable.setTag(null);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.scrollView = scrollView;
        scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The variable id is the one setViewModel passes to notifyPropertyChanged.
        if (variableId == 5) {
            // A value that is not a PinViewModel throws ClassCastException here; null passes the
            // cast and clears the model.
            setViewModel((PinViewModel) variable);
            return true;
        }
        return false;
    }
}
