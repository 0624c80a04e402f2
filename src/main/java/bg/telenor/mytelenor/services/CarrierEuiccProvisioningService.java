/*
 * Exposes a bound binder through which a caller asks for an activation code. Both request methods,
 * with or without an EID, answer the same way from ActivationCache. A cached code goes to the
 * callback's onSuccess; otherwise onFailure is called, with no detail.
 */
package bg.telenor.mytelenor.services;

import app.esim.activation.ActivationCache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import carrier.CarrierProvisioningAidl;
import carrier.ProvisioningCallback;

public class CarrierEuiccProvisioningService extends Service {

    private final CarrierProvisioningAidl.CarrierProvisioningStub binder = new CarrierProvisioningAidl.CarrierProvisioningStub() {
        // The eid argument is never read, so every EID gets the same cached code.
        @Override
        public void getActivationCodeForEid(String eid, ProvisioningCallback callback) throws RemoteException {
            sendActivationCode(callback);
        }

        @Override
        public void getActivationCode(ProvisioningCallback callback) throws RemoteException {
            sendActivationCode(callback);
        }
    };

    private void sendActivationCode(ProvisioningCallback callback) throws RemoteException {
        // A null cache value is the only case reported as failure.
        String activationCode = ActivationCache.getCachedActivationCode();
        if (activationCode != null) {
            callback.onSuccess(activationCode);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub instance.
        return binder;
    }
}
