/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

import android.content.Context;

public final class FaceTecSDK {
    private static FaceTecSDKStatus status = FaceTecSDKStatus.NEVER_INITIALIZED;
    private static FaceTecCustomization customization = new FaceTecCustomization();
    private static FaceTecAuditTrailType auditTrailType = FaceTecAuditTrailType.HEIGHT_640;
    private static FaceTecAuditTrailImagesToReturn maxAuditTrailImages = FaceTecAuditTrailImagesToReturn.UP_TO_SIX;

    private FaceTecSDK() {
    }

    public interface InitializeCallback {
        void onCompletion(boolean successful);
    }

    public static void setCustomization(FaceTecCustomization value) {
        customization = value;
    }

    public static void setAuditTrailType(FaceTecAuditTrailType value) {
        auditTrailType = value;
    }

    public static void setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn value) {
        maxAuditTrailImages = value;
    }

    public static FaceTecSDKStatus getStatus(Context context) {
        return status;
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String publicFaceScanEncryptionKey, InitializeCallback callback) {
        refuse(callback);
    }

    public static void initializeInProductionMode(Context context, String productionKeyText, String deviceKeyIdentifier, String publicFaceScanEncryptionKey, InitializeCallback callback) {
        refuse(callback);
    }

    /** No key is valid for this stand-in; the callback is told so, as the SDK does for a bad key. */
    private static void refuse(InitializeCallback callback) {
        status = FaceTecSDKStatus.KEY_EXPIRED_OR_INVALID;
        if (callback != null) {
            callback.onCompletion(false);
        }
    }
}
