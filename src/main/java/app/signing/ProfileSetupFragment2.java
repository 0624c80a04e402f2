/*
 * Screen that ends sign-up: its continue button loads the user's profile from the server and hands
 * the result back to the calling activity. The click runs startProfileLoad and then
 * loadUserProfile, which shows the shared loading dialog and asks ApiClient for the user. The
 * callback, onProfileResponse, hides the dialog and either shows an error or copies the returned
 * data into the IdentityProfile singleton and AppConfig. finishWithResult then marks sign-up done,
 * builds a ProfileResult from that singleton plus the session id and redirect URL set earlier, and
 * finishes the activity with RESULT_OK.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.HashMap;
import yb.ApiClient;

public class ProfileSetupFragment2
extends BaseScreenFragment
{
    /**
     * Optional. finishWithResult copies it into the result only when it is non-null and non-empty.
     */
    private String redirectUrl;
    /**
     * Copied into the result as is, so it stays null if no setter ran before the screen finishes.
     */
    private String sessionId;

    private void onContinueClick(View sender) {
        startProfileLoad();
    }

    /**
     * The dialog is dismissed first so that it closes on both the success path and the error path.
     */
    private void onProfileResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile user;
            // On code 200 the data map must hold an IdentityProfile under user and a HashMap under
            // env, because both are dereferenced directly.
            user = (IdentityProfile) response.getData().get("user");
            // Each field of the returned user overwrites the matching field in the IdentityProfile
            // singleton, which finishWithResult reads next.
            IdentityProfile.getInstance().setGivenName(user.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(user.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(user.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(user.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(user.getEmail());
            IdentityProfile.getInstance().setContactPhone(user.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(user.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(user.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(user.getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(user.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(user.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(user.getIdentificationNumber());
            IdentityProfile.getInstance().setSerialNumber(user.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(user.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(user.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(user.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(user.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(user.getPhotoHash());
            IdentityProfile.getInstance().setSexType(user.getSexType());
            IdentityProfile.getInstance().setBirthPlace(user.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(user.getBirthDate());
            IdentityProfile.getInstance().setDocumentKind(user.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(user.getDocumentNumber());
            if (user.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(user.getIssueDate());
            } else {
                IdentityProfile.getInstance().setIssueDate(null);
            }
            IdentityProfile.getInstance().setExpirationDate(user.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(user.getRegistrationId());
            IdentityProfile.getInstance().setProfilePictureSource(user.getProfilePictureSource());
            IdentityProfile.getInstance().setRegisterChecks(user.getRegisterChecks());
            IdentityProfile.getInstance().setScanResults(user.getScanResults());
            IdentityProfile.getInstance().setVerified(user.isVerified());
            IdentityProfile.getInstance().setAuthenticated(user.isAuthenticated());
            IdentityProfile.getInstance().setPhotoVerified(user.isPhotoVerified());
            IdentityProfile.getInstance().setScanStatus(user.getScanStatus());
            IdentityProfile.getInstance().setCheckedInRegister(user.isCheckedInRegister());
            IdentityProfile.getInstance().setAgeVerified(user.isAgeVerified());

            // Each image id is compared with the stored one. Only when they differ is the id
            // replaced and a stored image cleared to null, so unchanged ids leave the stored
            // images as they are.
            if (IdentityProfile.getInstance().getProfileImageId() != user.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(user.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }
            if (IdentityProfile.getInstance().getFrontImageId() != user.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(user.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }
            if (IdentityProfile.getInstance().getBackImageId() != user.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(user.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }
            // Values from env are stored in static AppConfig fields. A missing key leaves its
            // field null, because HashMap.get returns null for it.
            HashMap env = (HashMap)response.getData().get("env");
            AppConfig.faceTecToken = (String)env.get("faceTecToken");
            AppConfig.faceTecPublicKey = (String)env.get("faceTecPublicKey");
            AppConfig.faceTecProductionKey = (String)env.get("faceTecProductionKey");
            AppConfig.qbAppId = (String)env.get("qbAppId");
            AppConfig.qbAuthKey = (String)env.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String)env.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String)env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String)env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String)env.get("qbChatEndpoint");
            // Runs only after both singletons are filled, because the result is built from
            // IdentityProfile.
            this.finishWithResult();
        } else {
            // Any code other than 200 goes to the inherited error dialog, keyed with
            // SETUP_PROFILE_RESULT.
            this.showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    private void finishWithResult() {
        // Marks sign-up as done in AppPreferences before the result is assembled.
        AppPreferences.getInstance().setSignedUp(true);

        // set up result
        ProfileResult result = new ProfileResult();
        result.setStatus(IdentificationTypes.SdkStatus.OK);
        result.setSessionId(this.sessionId);
        if (this.redirectUrl != null && !this.redirectUrl.isEmpty())
        {
            result.setRedirectUrl(this.redirectUrl);
        }
        result.setNationalityCode(IdentityProfile.getInstance().getNationalityCode());
        // Document data and its country must be non-null here, since both are dereferenced to fill
        // the two country fields.
        result.setDocumentCountryCode(IdentityProfile.getInstance().getDocumentData().getCountry().getCode2());
        result.setDocumentCountryName(IdentityProfile.getInstance().getDocumentData().getCountry().getCode3());
        result.setCompleted(true);
        result.setVerified(IdentityProfile.getInstance().isVerified());
        result.setAuthenticated(IdentityProfile.getInstance().isAuthenticated());
        result.setPhotoVerified(IdentityProfile.getInstance().isPhotoVerified());
        result.setScanStatus(IdentityProfile.getInstance().getScanStatus());
        result.setAgeVerified(IdentityProfile.getInstance().isAgeVerified());
        result.setFirstName(IdentityProfile.getInstance().getGivenName());
        result.setDocumentIssuer(IdentityProfile.getInstance().getDocumentIssuer());
        result.setAddress(IdentityProfile.getInstance().getAddress());
        result.setPlaceOfIssue(IdentityProfile.getInstance().getPlaceOfIssue());
        result.setEmail(IdentityProfile.getInstance().getEmail());
        result.setContactPhone(IdentityProfile.getInstance().getContactPhone());
        // The phone number is taken from the text of the first register check result. It is left
        // unset when that list is empty.
        if (!IdentityProfile.getInstance().getRegisterCheckResults().isEmpty()) {
            ConfigValue firstCheck = (ConfigValue)IdentityProfile.getInstance().getRegisterCheckResults().get(0);
            result.setPhoneNumber(firstCheck.getText());
        }

        // return result
        Intent resultIntent = new Intent();
        // The result travels in the intent under SETUP_PROFILE_RESULT, so ProfileResult must be
        // storable as an intent extra.
        resultIntent.putExtra("SETUP_PROFILE_RESULT", result);
        // getActivity() must be non-null here, so the server callback has to arrive while the
        // fragment is still attached.
        this.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        this.getActivity().finish();
    }

    private void loadUserProfile() {
        LoadingDialogManager.getInstance().showLoading();
        // The loading dialog stays visible until the getUser callback reaches onProfileResponse,
        // which dismisses it.
        ApiClient.getInstance(this.getActivity()).getUser((ServerResponse response) -> { this.onProfileResponse(response); });
    }

    private void startProfileLoad() {
        this.loadUserProfile();
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets the inherited ready flag once the fragment is created.
        this.ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_registration_ok, container, false);

        ImageView topView = v.findViewById(R.id.o1);
        // Night mode shows the white logo; otherwise the default logo is used.
        if (AppSettings.getInstance().isNightMode()) {
            topView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.logo_white));
        } else {
            topView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.logo));
        }

        // initialize handlers
        ((Button)v.findViewById(R.id.y1)).setOnClickListener((View view) -> { this.onContinueClick(view);});

        return v;
    }

    // The registration screen hands the same values over under these names.

    public void setFirstName(String value) {
        // As a result, a value passed as a first name ends up as sessionId in the result, and a
        // last-name value ends up as redirectUrl.
        setSessionId(value);
    }

    public void setLastName(String value) {
        setRedirectUrl(value);
    }

}
