package app.esim.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.euicc.EuiccManager;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Starts the LPA's eSIM activation. The code is cached first, since the LPA does not take it from
 * the intent: it asks the carrier provisioning service, which hands out the cached code. A blank
 * code is refused before the LPA is started.
 */
public class EsimActivator implements EsimActivationHandler {

    private final Context context;
    private ActivationCallback pendingCallback;

    public EsimActivator(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        EuiccManager euiccManager = (EuiccManager) context.getSystemService(Context.EUICC_SERVICE);
        return euiccManager != null && euiccManager.isEnabled();
    }

    @Override
    public void startActivation(ActivityResultLauncher<Intent> launcher, String activationCode, ActivationCallback callback) {
        if (activationCode == null || activationCode.trim().isEmpty()) {
            callback.onError("The activation code is empty.");
            return;
        }
        ActivationCache.setCachedActivationCode(activationCode.trim());
        pendingCallback = callback;
        Intent intent = new Intent(EuiccManager.ACTION_START_EUICC_ACTIVATION);
        intent.putExtra(EuiccManager.EXTRA_USE_QR_SCANNER, false);
        launcher.launch(intent);
    }

    /**
     * Reports the LPA's result to the callback of the activation in progress and clears the cache;
     * a result with no activation in progress is dropped.
     */
    @Override
    public void onActivityResult(int resultCode) {
        ActivationCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        ActivationCache.setCachedActivationCode(null);
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError("The eSIM activation failed with result code " + resultCode + ".");
        }
    }
}
