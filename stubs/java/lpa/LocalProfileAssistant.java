// Plain stand-in for the device's LPA (Local Profile Assistant) and its eUICC, a device that this JVM lacks.
// It serves an eSIM activation request as the LPA does: it asks the carrier app's provisioning service for
// the activation code, checks that the code has the activation-code form ("1$<SM-DP+ address>$<matching
// id>"), and keeps the profile it names as installed. Nothing is downloaded.
package lpa;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.euicc.EuiccManager;

import java.util.ArrayList;
import java.util.List;

import carrier.CarrierProvisioningAidl;
import carrier.ProvisioningCallback;

public class LocalProfileAssistant {

    private final List<String> installedProfiles = new ArrayList<>();

    /** Serves a request and gives the activity result that the LPA returns to the caller. */
    public int startActivation(Intent request, IBinder carrierProvisioningService) throws RemoteException {
        if (!EuiccManager.ACTION_START_EUICC_ACTIVATION.equals(request.getAction())) {
            return EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR;
        }
        CarrierProvisioningAidl service = (CarrierProvisioningAidl) carrierProvisioningService
                .queryLocalInterface(CarrierProvisioningAidl.DESCRIPTOR);
        String[] received = new String[1];
        service.getActivationCode(new ProvisioningCallback.Stub() {
            @Override
            public void onSuccess(String activationCode) {
                received[0] = activationCode;
            }

            @Override
            public void onFailure() {
            }
        });
        String[] parts = received[0] == null ? new String[0] : received[0].split("\\$");
        if (parts.length < 3 || !"1".equals(parts[0]) || parts[1].isEmpty()) {
            return EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR;
        }
        installedProfiles.add(parts[1] + "$" + parts[2]);
        return Activity.RESULT_OK;
    }

    /** The profiles installed so far, each as "<SM-DP+ address>$<matching id>". */
    public List<String> getInstalledProfiles() {
        return new ArrayList<>(installedProfiles);
    }
}
