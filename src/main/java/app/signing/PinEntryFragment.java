/*
 * Six-digit PIN screen where the user types a PIN on an on-screen keypad. A weak PIN is rejected,
 * an accepted one must be typed again, and on a match the raw PIN and its SHA-512 hash go to the
 * next screen. Setters called before the PIN is confirmed supply the flow context that comparePins
 * forwards to one of three follow-up fragments. pinInput holds the digits being typed and pinFirst
 * the first accepted entry; an empty pinFirst means the first-entry phase. Cancelling finishes
 * through finishWithProfileSetup with USER_CANCELED and a profile reset.
 */
package app.signing;

import com.jalnevel.lib.R;

import com.jalnevel.lib.utils.IdentificationTypes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PinEntryFragment extends BaseScreenFragment {

    private RelativeLayout pinLayout;
    /**
     * Six dot views in display order, filled from index 0 as digits are typed.
     */
    private ArrayList pinDots;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;

    /**
     * Only the value 1 is distinguished, and only for new users, where it selects
     * ProfileSetupFragment over PasswordSetupFragment.
     */
    private int pinMode;
    private String clientId;
    /**
     * Digits typed so far in the current phase; set to "" in onCreateView before any key can be
     * pressed.
     */
    private String pinInput;
    /**
     * First accepted PIN; "" while the first entry is still being typed.
     */
    private String pinFirst;
    private String pinHash;
    private boolean secured;
    private boolean autoLogin;
    private boolean newUser;
    private HashMap extraParams;
    private IdentityProfile.IdentifierType callback;
    private HashMap extraData;

    /**
     * Dot i is filled when i is less than the input length. For example, with "123" dots 0 to 2
     * are filled and 3 to 5 are empty.
     */
    private void updatePinDots() {
        // Draw pin entry
        for (int i = 0; i < pinDots.size(); i++) {
            if (i < pinInput.length()) {
                ((View) pinDots.get(i)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pin_dot_filled));
            } else {
                ((View) pinDots.get(i)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pin_dot_empty));
            }
        }
    }

    /**
     * Mirrors confirmPinEntry in reverse: it clears both entries and restores the first-entry
     * title, message and icon state after a mismatch.
     */
    private void onPinResetConfirmed(DialogInterface dialogInterface, int i) {
        pinInput = "";
        pinFirst = "";
        updatePinDots();

        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.enterPin));
    }

    private void onKeyPressed(View v) {
        String viewTag = (String) v.getTag();
        // Every keypad button carries a numeric tag; a tag that does not parse as an int throws
        // NumberFormatException.
        int keyCode = Integer.parseInt(viewTag);

        // Remove char on back, otherwise add char
        if (keyCode == 10) {
            // Back
            if (pinInput.length() > 0) {
                // Back on an empty input is ignored. Any tag outside 0 to 10 falls through both
                // branches and does nothing.
                pinInput = pinInput.substring(0, pinInput.length() - 1);
                updatePinDots();
            }
        } else if (keyCode >= 0 && keyCode <= 9) {
            // Key code in range
            pinInput = String.format(Locale.ROOT, "%s%d", pinInput, keyCode);
            // Digits are appended with Locale.ROOT, so they stay ASCII regardless of device
            // locale.
            updatePinDots();

            // PIN entered, compare or save
            if (pinInput.length() == 6) {
                // The sixth digit triggers the check. On the first pass pinFirst is empty, so the
                // strength test runs; on the second pass the two entries are compared.
                if (pinFirst.isEmpty()) {
                    // First entry, check strength
                    if (Validator.isWeakSequence(pinInput)) {
                        // A weak first PIN clears both fields, leaving the screen in the
                        // first-entry phase.
                        showMessage(getString(R.string.pinTooWeak));

                        pinInput = "";
                        pinFirst = "";

                        updatePinDots();
                    } else {
                        // Confirm PIN
                        confirmPinEntry();
                    }
                } else {
                    // Second entry, compare with the first
                    comparePins(pinInput, pinFirst);
                }
            }
        }
    }

    /**
     * The argument order does not matter because equals is symmetric here. On a match it hashes
     * pinFirst once and opens the next screen, and on a mismatch a dialog sends the user back to
     * the first entry.
     */
    private void comparePins(String firstPin, String secondPin) {
        if (firstPin.equals(secondPin)) {
            // Hash the confirmed PIN
            pinHash = CryptoUtils.sha512Utf8(pinFirst);

            // The raw confirmed PIN, passed alongside its hash to the next screen's setters.
            String purpose = pinFirst;
            if (newUser) {
                // New users go to ProfileSetupFragment when pinMode is 1, otherwise to
                // PasswordSetupFragment. Both receive the hash, the raw PIN, secured, callback,
                // extraData and clientId.
                if (pinMode == 1) {
                    ProfileSetupFragment fragment = new ProfileSetupFragment();
                    fragment.setTitle(pinHash);
                    fragment.setPurpose(purpose);
                    fragment.setExempt(false);
                    fragment.setUrgent(secured);
                    fragment.setIdentifierType(callback);
                    fragment.setExtraData(extraData);
                    fragment.setReferenceId(clientId);
                    fragment.setFieldValues(extraParams);
                    openFragment(fragment);
                } else {
                    PasswordSetupFragment fragment = new PasswordSetupFragment();
                    fragment.setUserName(pinHash);
                    fragment.setUserPhone(purpose);
                    fragment.setBusiness(false);
                    fragment.setExisting(secured);
                    fragment.setFormType(callback);
                    fragment.setFormData(extraData);
                    fragment.setUserEmail(clientId);
                    openFragment(fragment);
                }
            } else {
                // Existing users go to NameInputFragment with autoLogin, secured, the hash, the
                // raw PIN and the map from buildAnalyticsParams.
                NameInputFragment fragment = new NameInputFragment();
                fragment.setHasExtraData(autoLogin);
                fragment.setSkipVerification(secured);
                fragment.setGivenName(pinHash);
                fragment.setFamilyName(purpose);
                // buildAnalyticsParams reads pinHash, so it must run after the hash is assigned
                // above.
                fragment.setFormValues(buildAnalyticsParams());
                openFragment(fragment);
            }
        } else {
            // Ask for repeat
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            // The dialog cannot be cancelled, so OK is the only way out, and it runs the reset
            // back to first entry.
            alertDialog.setTitle(getString(R.string.alertTitle));
            alertDialog.setMessage(getString(R.string.pinMismatch));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.buttonOk), (dialogInterface, i) -> {
                onPinResetConfirmed(dialogInterface, i);
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    private void onCancelClicked(View v) {
        cancelPinEntry();
    }

    private void cancelPinEntry() {
        // Cancels with every profile field null and clear set to true, so the shared profile is
        // reset before the activity finishes.
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * A fresh UUID on every call is stored under AG, with two different digests of pinHash and
     * that UUID under AH and PH. The three values therefore change each time a PIN is confirmed.
     */
    private HashMap buildAnalyticsParams() {
        HashMap map = new HashMap();

        String AG = CryptoUtils.generateUuid();
        String AH = CryptoUtils.sha256Sandwich(pinHash, AG);
        String PH = CryptoUtils.sha256Doubled(pinHash, AG);

        map.put("AG", AG);
        map.put("AH", AH);
        map.put("PH", PH);

        return map;
    }

    /**
     * Moves the accepted first PIN into pinFirst, empties the input for the second entry, and
     * switches to the confirm title with the icon shown and the message hidden.
     */
    private void confirmPinEntry() {
        pinFirst = pinInput;
        pinInput = "";
        updatePinDots();

        iconView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.confirmPin));
    }

    // Interface
    @Override
    public void onCancelRequested() {
        cancelPinEntry();
    }

    /**
     * These setters are read only when the PIN is confirmed in comparePins, so they must be called
     * before the user finishes the second entry.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPinMode(int pinMode) {
        this.pinMode = pinMode;
    }

    public void setCallback(IdentityProfile.IdentifierType callback) {
        this.callback = callback;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setExtraData(HashMap extraData) {
        this.extraData = extraData;
    }

    public void setExtraParams(HashMap extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the screen ready as soon as it is created, before its view exists.
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and finds the cancel button and keypad. Both PIN fields are reset to
        // "" here, so recreating the view starts the entry over.
        View rootView = inflater.inflate(R.layout.fragment_pin_entry, container, false);

        // Fetch views
        pinLayout = rootView.findViewById(R.id.pinLayout);

        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(b -> {
            onCancelClicked(b);
        });
        iconView = rootView.findViewById(R.id.pinIcon);
        titleView = rootView.findViewById(R.id.pinTitle);
        messageView = rootView.findViewById(R.id.pinMessage);

        // PIN digits
        pinDots = new ArrayList();
        // Added in display order, because updatePinDots fills dots by index.
        pinDots.add(rootView.findViewById(R.id.pinDot1));
        pinDots.add(rootView.findViewById(R.id.pinDot2));
        pinDots.add(rootView.findViewById(R.id.pinDot3));
        pinDots.add(rootView.findViewById(R.id.pinDot4));
        pinDots.add(rootView.findViewById(R.id.pinDot5));
        pinDots.add(rootView.findViewById(R.id.pinDot6));

        // Keypad buttons
        ArrayList<View> views = new ArrayList<>();
        // All eleven keypad buttons share onKeyPressed, which tells them apart by their tag.
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton1)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton2)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton3)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton4)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton5)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton6)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton7)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton8)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton9)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton10)));
        views.add(((ImageButton) rootView.findViewById(R.id.keypadButton11)));

        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            v.setOnClickListener(b -> {
                onKeyPressed(b);
            });
        }

        // These must be non-null before the first key press, since onKeyPressed calls length() on
        // both.
        pinInput = "";
        pinFirst = "";

        return rootView;
    }
}
