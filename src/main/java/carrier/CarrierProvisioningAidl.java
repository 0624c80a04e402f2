/*
 * Binder interface through which another process asks this app for an eSIM activation code. The
 * stub unpacks each incoming transaction and calls the matching abstract method. That method
 * receives a ProvisioningCallback built from the caller's binder, and answers later through it.
 */
package carrier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service that the LPA binds in the carrier app to get the activation code (the platform's
 * ICarrierEuiccProvisioningService, a one-way Binder interface).
 */
public interface CarrierProvisioningAidl extends IInterface {

    String DESCRIPTOR = "com.android.euicc.data.ICarrierEuiccProvisioningService";
    /**
     * AIDL numbers methods from FIRST_CALL_TRANSACTION in declaration order, so these codes must
     * stay in step with the caller's.
     */
    int TRANSACTION_GET_ACTIVATION_CODE = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_GET_ACTIVATION_CODE_FOR_EID = IBinder.FIRST_CALL_TRANSACTION + 1;

    void getActivationCode(ProvisioningCallback callback) throws RemoteException;

    void getActivationCodeForEid(String eid, ProvisioningCallback callback) throws RemoteException;

    /**
     * The side that serves the calls: the carrier app's service.
     */
    abstract class CarrierProvisioningStub extends Binder implements CarrierProvisioningAidl {

        public CarrierProvisioningStub() {
            // Attaching itself lets queryLocalInterface on this binder return the object directly
            // to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query: the caller learns which interface it reached.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GET_ACTIVATION_CODE:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so nothing is read from a foreign parcel.
                    data.enforceInterface(DESCRIPTOR);
                    getActivationCode(ProvisioningCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_GET_ACTIVATION_CODE_FOR_EID:
                    data.enforceInterface(DESCRIPTOR);
                    // The EID is read before the binder because that is the order in which the
                    // caller writes them; any other order would misread the parcel.
                    String eid = data.readString();
                    getActivationCodeForEid(eid, ProvisioningCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                default:
                    // Binder's own handling covers its system codes and returns false for unknown
                    // ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
