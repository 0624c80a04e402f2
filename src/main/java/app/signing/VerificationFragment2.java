/*
 * Screen for looking up a user by identification number with a country, by phone number or by
 * email, each on its own tab. Pressing verify checks the fields of the current tab.
 * sendVerificationRequest then builds a parameter map for that tab, shows the shared loading
 * dialog and calls ApiClient.checkUser. onVerificationResponse hides the dialog and turns the
 * reply into a message, a confirmation dialog or an error dialog. The tab tags identification,
 * phone and email set in onCreateView are what validateInput and sendVerificationRequest branch
 * on, so renaming a tab means changing all three methods.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import yb.ApiClient;

public class VerificationFragment2
extends BaseScreenFragment
{
    private Spinner countrySpinner;
    private EditText identificationInput;
    private EditText phoneInput;
    private EditText emailInput;
    private TabHost tabHost;

    /**
     * Confirming the code 447 dialog ends the flow through the inherited finishWithProfileSetup
     * with status OK.
     */
    private void onConfirmDialogClick(DialogInterface dialog, int button) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void onVerifyClick(View sender) {
        submitVerification();
    }

    /**
     * On code 200 the data map must hold all four Boolean flags, because unboxing a missing one
     * throws.
     */
    private void onVerificationResponse(ServerResponse response) {
        boolean isIdentified;
        boolean isSupervised;
        boolean hasPhone;
        boolean hasEmail;
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            isIdentified = (Boolean) response.getData().get("isIdentified");
            isSupervised = (Boolean) response.getData().get("isSupervised");
            hasPhone = (Boolean) response.getData().get("hasConfirmedPhone");
            hasEmail = (Boolean) response.getData().get("hasConfirmedEmail");
            // The checks run in order, and the first one that fails picks the message: not
            // identified, then not supervised, then no confirmed phone, then no confirmed email.
            // For example, identified and supervised with a phone but no email shows b7, while all
            // four true shows g7.
            if (isIdentified) {
                if(isSupervised) {
                    if (hasPhone) {
                        if (hasEmail) {
                            this.showMessage(this.getString(R.string.g7));
                        } else {
                            this.showMessage(this.getString(R.string.b7));
                        }
                    } else {
                        this.showMessage(this.getString(R.string.f7));
                    }
                } else {
                    this.showMessage(this.getString(R.string.e7));
                }
            } else {
                this.showMessage(this.getString(R.string.c7));
            }
        } else {
            // Codes 438 and 447 have their own handling. Every other non-200 code uses the
            // inherited error dialog.
            if (response.getCode() == ServerResponse.ResponseCode.CODE438) {
                this.showMessage(this.getString(R.string.d7));
            } else if(response.getCode() == ServerResponse.ResponseCode.CODE447) {
                this.showDialog(this.getString(R.string.b), (DialogInterface dialog, int button) -> {this.onConfirmDialogClick(dialog, button);});
            } else {
                this.showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
            }
        }
    }

    private void onBackClick(View sender) {
        goBack();
    }

    private void submitVerification() {
        this.setActivityProgress(true);
        // When validation fails, a message is shown and no request is sent.
        if (this.validateInput()) {
            this.sendVerificationRequest();
        }
    }

    private void sendVerificationRequest() {
        IdentityProfile.IdentifierType idType;
        HashMap params = new HashMap();
        // Any tab other than identification and phone falls to the email branch.
        if (this.tabHost.getCurrentTabTag().equals("identification")) {
            idType = IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER;
            String chosenCountryName = (String) this.countrySpinner.getSelectedItem();
            // countryID is the index of the country whose localized name matches the spinner text,
            // looked up again in CountryRegistry.
            params.put("countryID", CountryRegistry.getInstance().findByLocalizedName(chosenCountryName, this.getActivity()).getCountry().getIndex());
            params.put("identificationNumber", this.identificationInput.getText().toString());
        } else if (this.tabHost.getCurrentTabTag().equals("phone")) {
            idType = IdentityProfile.IdentifierType.PHONE;
            String phoneNumber = phoneInput.getText().toString();
            // A plus sign is added only when the text has none. For example, 12345 is sent as
            // +12345, while +12345 stays as is.
            params.put("phone", phoneNumber.contains("+") ? phoneNumber : String.format("+%s", phoneNumber));
        } else {
            idType = IdentityProfile.IdentifierType.EMAIL;
            params.put("email", this.emailInput.getText().toString());
        }
        // The loading dialog stays up until onVerificationResponse dismisses it.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).checkUser(idType, params, (ServerResponse response) -> this.onVerificationResponse(response));
    }

    private void goBack() {
        // Pops this screen off the activity's fragment back stack. Both the back button and a
        // cancel request use it.
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    private void populateCountrySpinner() {
        ArrayList<String> countryNames = new ArrayList<>();
        for (Country country : (ArrayList<Country>) CountryRegistry.getInstance().getItems()) {
            // Each entry is the localized name read from the country's zone string resource, so
            // the sort order follows the current language.
            countryNames.add(this.getString(country.getCountry().getZone()));
        }
        // Sorting happens before the placeholder is inserted, so the placeholder stays at position
        // 0, which validateInput treats as no choice.
        Collections.sort(countryNames, String::compareToIgnoreCase);
        countryNames.add(0, this.getString(R.string.q9));
        // R.id.p2 is the text view inside each spinner row layout that displays the string.
        ArrayAdapter adapter = new ArrayAdapter(this.getContext(), R.layout.country_spinner_item, R.id.p2, countryNames);
        adapter.setDropDownViewResource(R.layout.country_spinner_dropdown_item);
        this.countrySpinner.setAdapter(adapter);
    }

    private boolean validateInput() {
        if (tabHost.getCurrentTabTag().equals("identification")) {
            if (this.countrySpinner.getSelectedItemPosition() == 0) {
                this.showMessage(this.getResources().getString(R.string.v9));
                return false;
            }
            String chosenCountryName = (String) this.countrySpinner.getSelectedItem();
            // The identification number is checked against the rules for the selected country,
            // which is found by its displayed name.
            if (!Validator.isValidPersonalId(CountryRegistry.getInstance().findByLocalizedName(chosenCountryName, this.getActivity()).getCountry(), this.identificationInput.getText().toString())) {
                this.showMessage(this.getString(R.string.x9));
                return false;
            }
        } else if (tabHost.getCurrentTabTag().equals("phone")) {
            // The plus sign is removed first, so +12345 and 12345 are validated as the same text.
            if (!Validator.isNumberWithoutLeadingZero(this.phoneInput.getText().toString().replace("+", ""))) {
                this.showMessage(this.getResources().getString(R.string.y9));
                return false;
            }
        } else {
            if (!Validator.isValidEmail(this.emailInput.getText().toString())) {
                this.showMessage(this.getString(R.string.w9));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCancelRequested() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Marks the fragment ready through the inherited flag.
        this.ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_search_user, container, false);

        // initialize
        this.countrySpinner = v.findViewById(R.id.a0);
        this.identificationInput = v.findViewById(R.id.R0);
        this.phoneInput = v.findViewById(R.id.I1);
        this.emailInput = v.findViewById(R.id.y0);
        // Each input gets its own listener from the inherited createTrimFocusListener.
        this.identificationInput.setOnFocusChangeListener(this.createTrimFocusListener());
        this.phoneInput.setOnFocusChangeListener(this.createTrimFocusListener());
        this.emailInput.setOnFocusChangeListener(this.createTrimFocusListener());

        // create tabs
        this.tabHost = v.findViewById(R.id.z2);
        // setup() must run before any tab is added, because this TabHost comes from a layout
        // rather than from a TabActivity.
        this.tabHost.setup();

        TabHost.TabSpec idSpec = this.tabHost.newTabSpec( "identification" );
        idSpec.setContent(R.id.u2);
        idSpec.setIndicator( this.getResources().getString(R.string.s9) );
        this.tabHost.addTab(idSpec);

        TabHost.TabSpec phoneSpec = this.tabHost.newTabSpec( "phone" );
        phoneSpec.setContent(R.id.w2);
        phoneSpec.setIndicator( this.getResources().getString(R.string.t9) );
        this.tabHost.addTab(phoneSpec);

        TabHost.TabSpec emailSpec = this.tabHost.newTabSpec( "email" );
        emailSpec.setContent(R.id.x2);
        emailSpec.setIndicator( this.getResources().getString(R.string.r9) );
        this.tabHost.addTab(emailSpec);

        // set up button handlers
        ((Button)v.findViewById(R.id.H)).setOnClickListener((View view) -> { this.onVerifyClick(view);});
        ((Button)v.findViewById(R.id.R)).setOnClickListener((View view) -> { this.onBackClick(view);});

        // populate country picker
        this.populateCountrySpinner();

        return v;
    }
}
