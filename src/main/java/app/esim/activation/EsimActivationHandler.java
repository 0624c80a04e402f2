package app.esim.activation;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Adds an eSIM profile through the device's LPA. The caller owns the launcher and hands its result
 * code back through onActivityResult.
 */
public interface EsimActivationHandler {
    /**
     * Whether the device has an eUICC that can take a profile.
     */
    boolean isEnabled();

    void startActivation(ActivityResultLauncher<Intent> launcher, String activationCode, ActivationCallback callback);

    void onActivityResult(int resultCode);
}
