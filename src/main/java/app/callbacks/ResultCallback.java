package app.callbacks;

import app.results.SetupResult;

/**
 * Reports the outcome of the e-identity SDK set-up (AppInitializer.startSession).
 */
public interface ResultCallback {
    void onResult(SetupResult result);
}
