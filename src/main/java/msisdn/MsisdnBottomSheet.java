/*
 * Keeps a hideable bottom sheet of phone-number rows and reports picks and open or close changes
 * to a Listener. The constructor finds the list container, starts the sheet hidden and registers a
 * callback that tells the listener to turn its arrow. setPersonas rebuilds the rows from an
 * account profile, and each row's click hands its own persona to the listener. show and collapse
 * only change the behavior's state; the callback then reports the change.
 */
package msisdn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;

/**
 * The bottom sheet listing the customer's numbers (personas); picking one asks to act as that
 * number.
 */
public class MsisdnBottomSheet {

    /**
     * Hears the number picked and the sheet opening or closing.
     */
    public interface Listener {
        void onSelectNumber(AccountInfoResponse.AccountInfo.Persona persona);

        void rotateMsisdnArrow(boolean isOpen);
    }

    private final View sheet;
    private final ViewGroup numbers;
    private final Listener listener;
    private final BottomSheetBehavior<View> behavior;

    public MsisdnBottomSheet(View sheet, Listener listener) {
        this.sheet = sheet;
        this.numbers = sheet.findViewById(R.id.msisdn_list);
        this.listener = listener;
        this.behavior = BottomSheetBehavior.from(sheet);
        // Hideable has to be on before the hidden state set next can take effect.
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the two resting end states report: for example, dragging or settling make
                // no call, so the arrow turns once per open and once per close.
                if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Passes true when expanded and false when hidden.
                    MsisdnBottomSheet.this.listener.rotateMsisdnArrow(newState == BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Lists the profile's personas, the selected one marked.
     */
    public void setPersonas(AccountInfoResponse.AccountInfo profile) {
        // Old rows are removed first, so repeated calls never stack duplicates, and a profile with
        // null personas leaves the list empty.
        numbers.removeAllViews();
        if (profile.getPersonas() == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(sheet.getContext());
        for (AccountInfoResponse.AccountInfo.Persona persona : profile.getPersonas()) {
            // The container is given for layout params, but attachToRoot is false because the row
            // is added explicitly below.
            final TextView row = (TextView) inflater.inflate(R.layout.item_msisdn_persona, numbers, false);
            // A label "Home" with number N shows "Home N"; a null or empty label shows only the
            // number.
            final String label = persona.getMsisdnLabel() == null || persona.getMsisdnLabel().isEmpty()
                    ? persona.getMsisdn() : persona.getMsisdnLabel() + " " + persona.getMsisdn();
            row.setText(label);
            row.setSelected(persona.isSelected());
            // The lambda captures this iteration's persona, so each row reports its own number.
            row.setOnClickListener(v -> listener.onSelectNumber(persona));
            numbers.addView(row);
        }
    }

    public void show() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapse() {
        // This hides the sheet rather than collapsing it to a peek height, so the callback reports
        // false.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public int getState() {
        // Gives a BottomSheetBehavior state constant that callers can compare, for example with
        // STATE_EXPANDED.
        return behavior.getState();
    }
}
