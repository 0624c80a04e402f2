/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

import android.app.Activity;

public class FaceTecSessionActivity extends Activity {
    /**
     * A session runs only on an initialised SDK, which this stand-in never is; the processor then
     * gets an unsuccessful result, as the SDK reports a session it could not start.
     */
    public static void createAndLaunchSession(Activity activity, FaceTecFaceScanProcessor processor, String sessionToken) {
        if (FaceTecSDK.getStatus(activity) != FaceTecSDKStatus.INITIALIZED) {
            processor.processSessionWhileFaceTecSDKWaits(
                    new FaceTecSessionResult(FaceTecSessionStatus.SESSION_UNSUCCESSFUL, null, new String[0], new String[0]),
                    new FaceTecFaceScanResultCallback());
        }
    }
}
