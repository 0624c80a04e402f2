/*
 * Binder interface over which the activation code comes back. Stub, on the receiving side, turns
 * each incoming transaction into onSuccess or onFailure. Proxy, on the sending side, turns each
 * call into a one-way transaction to the remote binder. asInterface chooses between the two, so a
 * holder of a bare IBinder, such as CarrierProvisioningAidl's stub, gets an object it can call
 * directly.
 */
package carrier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The LPA's callback for the activation code (the platform's IGetActivationCodeCallback, a one-way
 * Binder interface).
 */
public interface ProvisioningCallback extends IInterface {

    String DESCRIPTOR = "com.android.euicc.data.IGetActivationCodeCallback";
    /**
     * Proxy sends and Stub dispatches on these same two codes, so changing one without the other
     * breaks the pairing.
     */
    int TRANSACTION_ON_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_ON_FAILURE = IBinder.FIRST_CALL_TRANSACTION + 1;

    void onSuccess(String activationCode) throws RemoteException;

    void onFailure() throws RemoteException;

    /**
     * The side that receives the calls: the LPA.
     */
    abstract class Stub extends Binder implements ProvisioningCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The callback behind a binder: the object itself when it lives in this process, else a
         * proxy that sends each call over Binder.
         */
        public static ProvisioningCallback asInterface(IBinder binder) {
            // A null binder gives a null callback, not a proxy, so the code that receives it must
            // check before calling.
            if (binder == null) {
                return null;
            }
            // This returns the attached object only when the binder lives in this process; for a
            // remote binder it is null and a Proxy is made.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ProvisioningCallback) {
                return (ProvisioningCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_SUCCESS:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read exactly as the proxy wrote it, so a null activation code
                    // arrives as null.
                    onSuccess(data.readString());
                    return true;
                case TRANSACTION_ON_FAILURE:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * The calling side, in another process than the LPA.
     */
    class Proxy implements ProvisioningCallback {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            // The proxy's binder is the remote one, so passing it on reaches the same receiver.
            return remote;
        }

        @Override
        public void onSuccess(String activationCode) throws RemoteException {
            // The parcel comes from a pool; the finally block returns it even when transact
            // throws.
            Parcel data = Parcel.obtain();
            try {
                // The token goes first because the receiving Stub's enforceInterface reads it
                // before any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(activationCode);
                // FLAG_ONEWAY returns without waiting for the receiver, which is why no reply
                // parcel is passed; the receiver's exceptions are not reported back to this side.
                remote.transact(TRANSACTION_ON_SUCCESS, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public void onFailure() throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_ON_FAILURE, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
