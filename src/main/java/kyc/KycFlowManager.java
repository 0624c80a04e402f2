package kyc;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import app.results.IdentificationData;
import app.signing.AppInitializer;

import bg.telenor.mytelenor.kotlin.kyc.data.KYCLoadParams;

import com.jalnevel.lib.utils.IdentificationTypes;

/**
 * Runs the e-identity SDK's one-time identification (JalnevelActivity, activity type 106) for the
 * KYC load parameters of the web page or the sales SDK, and reports its result to the listener.
 * The caller registers the launcher and hands every result it gets to {@link #handleResult}.
 */
public class KycFlowManager implements KycManager {
    static final String IDENTIFICATION_ACTIVITY = "com.jalnevel.lib.activities.JalnevelActivity";
    static final int ONE_TIME_IDENTIFICATION = 106;
    /** The basic scenario; the callback-URL scenario (2) needs a URL that the load parameters do not carry. */
    static final int SCENARIO = 1;
    /** The SDK's server: 2 the production server (1 the test server, 0 the website). */
    static final int ENVIRONMENT = 2;

    private final AppCompatActivity activity;
    private final ActivityResultLauncher<Intent> launcher;
    private KycFlowListener listener;

    public KycFlowManager(AppCompatActivity activity, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public void setListener(KycFlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(KYCLoadParams params) {
        // The SDK set-up checks the application number first. When it refuses the number, the
        // identification screen itself answers SDK_NOT_SET_UP.
        AppInitializer.getInstance(activity).startSession(params.getApplicationNumber(), activity, ENVIRONMENT,
                result -> launcher.launch(createIntent(params)));
    }

    Intent createIntent(KYCLoadParams params) {
        Intent intent = new Intent();
        intent.setClassName(activity, IDENTIFICATION_ACTIVITY);
        intent.putExtra("EXTRA_ACTIVITY_TYPE", ONE_TIME_IDENTIFICATION);
        intent.putExtra("EXTRA_SCENARIO", SCENARIO);
        intent.putExtra("EXTRA_EXTERNAL_REFERENCE_ID", params.getExternalReferenceNumber());
        intent.putExtra("EXTRA_VENDOR_NUMBER", params.getVendorNumber());
        String personalNumber = params.getPersonalIdentificationNumber();
        intent.putExtra("EXTRA_PERSONAL_IDENTIFICATION_NUMBER", personalNumber == null ? "" : personalNumber);
        intent.putExtra("EXTRA_RETURN_NAMES", params.getReturnNames());
        intent.putExtra("EXTRA_RETURN_LATIN_NAMES", params.getReturnNamesLatin());
        intent.putExtra("EXTRA_RETURN_IDENTIFICATION_NUMBER", params.getReturnIdentificationNumber());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_NUMBER", params.getReturnDocumentNumber());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_COUNTRY", params.getReturnDocumentCountry());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_VALID_DATE", params.getReturnDocumentValidDate());
        intent.putExtra("EXTRA_RETURN_DATE_OF_BIRTH", params.getReturnDateOfBirth());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_TYPE", params.getReturnDocumentType());
        intent.putExtra("EXTRA_RETURN_ADDRESS", params.getReturnAddress());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_ISSUER_NAME", params.getReturnDocumentIssuerName());
        intent.putExtra("EXTRA_RETURN_DOCUMENT_ISSUER_DATE", params.getReturnDocumentIssueDate());
        intent.putExtra("EXTRA_RETURN_SEX", params.getReturnSex());
        intent.putExtra("EXTRA_RETURN_NATIONALITY", params.getReturnNationality());
        intent.putExtra("EXTRA_RETURN_PLACE_OF_BIRTH", params.getReturnPlaceOfBirth());
        intent.putExtra("EXTRA_RETURN_PICTURES", params.getReturnPicture());
        return intent;
    }

    /**
     * The identification screen answers RESULT_OK with its outcome in ONETIME_IDENTIFICATION_RESULT.
     * Any other answer, or none, means the user left it.
     */
    @Override
    public void handleResult(ActivityResult result) {
        if (listener == null) {
            return;
        }
        Intent data = result.getData();
        IdentificationData identification = data == null ? null
                : data.getParcelableExtra("ONETIME_IDENTIFICATION_RESULT");
        if (result.getResultCode() != Activity.RESULT_OK || identification == null) {
            listener.onKycCancel("cancelled");
            return;
        }
        IdentificationTypes.SdkStatus status = identification.getStatus();
        if (status == IdentificationTypes.SdkStatus.OK) {
            listener.onKycResult(identification);
        } else if (status == IdentificationTypes.SdkStatus.USER_CANCELED) {
            listener.onKycCancel(status.name());
        } else {
            listener.onKycFailure(String.valueOf(status));
        }
    }
}
