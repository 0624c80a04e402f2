package kyc;

import androidx.activity.result.ActivityResult;

import bg.telenor.mytelenor.kotlin.kyc.data.KYCLoadParams;

/**
 * Starts a one-time identification and turns the identification screen's result into a
 * {@link KycFlowListener} call.
 */
public interface KycManager {
    void setListener(KycFlowListener listener);

    void start(KYCLoadParams params);

    void handleResult(ActivityResult result);
}
