package kyc;

import app.results.IdentificationData;

/**
 * Hears how a one-time identification (KYC) started by a {@link KycManager} ended.
 */
public interface KycFlowListener {
    /** The identification ran; its outcome (success, unsuccess, waiting) is in the data. */
    void onKycResult(IdentificationData kycData);

    /** The user left the identification. */
    void onKycCancel(String cause);

    /** The identification could not run, for example the SDK was not set up or the input was refused. */
    void onKycFailure(String message);
}
