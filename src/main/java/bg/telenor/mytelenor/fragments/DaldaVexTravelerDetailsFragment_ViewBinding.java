/*
 * Binds DaldaVexTravelerDetailsFragment's view fields to the views of an inflated layout and wires
 * two click handlers, and unbind reverses this. The constructor looks up each view by numeric id
 * and stores it in the fragment's fields. For the save button and the delete row it also keeps the
 * view, so unbind can detach the listener. unbind nulls every bound field and throws if it is
 * called a second time.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

public class DaldaVexTravelerDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null target marks the bindings as already cleared.
     */
    private DaldaVexTravelerDetailsFragment target;
    /**
     * Kept only so that unbind can remove the click listener from the save button.
     */
    private View view2131362151;
    private View view2131362980;

    public DaldaVexTravelerDetailsFragment_ViewBinding(final DaldaVexTravelerDetailsFragment target, View source) {
        this.target = target;
        // Each lookup is required, so a missing view or a view of the wrong type fails here with
        // an error naming the field, instead of leaving a null field behind.
        target.mTvTravelerInfoTitle = Utils.findRequiredViewAsType(source, 2131364038, "field 'mTvTravelerInfoTitle'", TextView.class);
        target.mRvTravelerInfo = Utils.findRequiredViewAsType(source, 2131363562, "field 'mRvTravelerInfo'", RecyclerView.class);
        target.mRvLinksList = Utils.findRequiredViewAsType(source, 2131363550, "field 'mRvLinksList'", RecyclerView.class);
        target.mTvBulletsTitle = Utils.findRequiredViewAsType(source, 2131363966, "field 'mTvBulletsTitle'", TextView.class);
        target.mRvBullets = Utils.findRequiredViewAsType(source, 2131363545, "field 'mRvBullets'", RecyclerView.class);
        target.mRvCheckBoxes = Utils.findRequiredViewAsType(source, 2131363547, "field 'mRvCheckBoxes'", RecyclerView.class);
        // The lookup and the cast are split so the same View both fills mButton and receives the
        // click listener.
        View saveButton = Utils.findRequiredView(source, 2131362151, "field 'mButton' and method 'onSaveClicked'");
        target.mButton = Utils.castView(saveButton, 2131362151, "field 'mButton'", CustomFontButton.class);
        this.view2131362151 = saveButton;
        // Clicks go to onSaveClicked through a debouncing listener, so a burst of rapid taps
        // triggers one save.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        View deleteRow = Utils.findRequiredView(source, 2131362980, "field 'mLlDeleteTraveler' and method 'onDeleteTravelerClicked'");
        target.mLlDeleteTraveler = Utils.castView(deleteRow, 2131362980, "field 'mLlDeleteTraveler'", LinearLayout.class);
        this.view2131362980 = deleteRow;
        // Taps on the delete row go to onDeleteTravelerClicked, which only opens the confirm
        // dialog.
        deleteRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteTravelerClicked();
            }
        });
        target.mTvDeleteTraveler = Utils.findRequiredViewAsType(source, 2131363981, "field 'mTvDeleteTraveler'", TextView.class);
        target.mIvDeleteTraveler = Utils.findRequiredViewAsType(source, 2131362914, "field 'mIvDeleteTraveler'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        DaldaVexTravelerDetailsFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mTvTravelerInfoTitle = null;
            target.mRvTravelerInfo = null;
            target.mRvLinksList = null;
            target.mTvBulletsTitle = null;
            target.mRvBullets = null;
            target.mRvCheckBoxes = null;
            target.mButton = null;
            target.mLlDeleteTraveler = null;
            target.mTvDeleteTraveler = null;
            target.mIvDeleteTraveler = null;
            // The listeners are removed so the views no longer hold anonymous listeners that
            // reference the fragment.
            this.view2131362151.setOnClickListener(null);
            this.view2131362151 = null;
            this.view2131362980.setOnClickListener(null);
            this.view2131362980 = null;
            return;
        }
        // Reached when unbind is called twice, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
