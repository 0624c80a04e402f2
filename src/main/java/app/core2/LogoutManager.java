/*
 * Sends a logout request to the backend and, however it ends, wipes local user state before
 * telling the caller. The success, API-error and server-error callbacks all run performLogout
 * before callback.onComplete, so the caller sees completion only after caches, messages,
 * preferences, scheduled work, queued popups and analytics state are cleared. Only onSuccess calls
 * the base ApiCallback handler, so failures skip the base class error handling.
 */
package app.core2;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.EmptyResponse2;

import listeners.LogoutCallback;

import errors.ApiError;
import errors.ServerError;
import tasks.ApiCallback;

import androidx.work.WorkManager;

import tasks.BackgroundTask;

/**
 * Handles logging out users and tasks performed after performing logout.
 */
public class LogoutManager {
    protected TelenorApi backendFacade;
    protected CacheClearer cacheClearer;
    protected MessageDao messagesManager;
    protected SharedPreferencesManager sharedPreferences;

    public LogoutManager() {
        BaseApplication.getInstance().getBaseComponent().injectLogoutManager(this);
    }

    /**
     * Package-level static entry used by the anonymous callback, which passes the outer manager
     * explicitly.
     */
    static void performLogout(LogoutManager manager, Context context) {
        manager.clearUserData(context);
    }

    /**
     * Clears all user data from local storage.
     *
     * @param context Current context.
     */
    private void clearUserData(Context context) {
        // Clears the cache manager's data, the stored session and the loaded customer with its
        // consents.
        cacheClearer.clearCache();
        messagesManager.deleteAll();
        sharedPreferences.clearTutorialsSeen();
        // Empty strings, not null, mark these two preferences as reset.
        sharedPreferences.setUserType("");
        sharedPreferences.setUsagePreference("");
        sharedPreferences.resetGreetingState();
        // Cancels every WorkManager job of the app, including popup jobs that InfoPopupManager
        // scheduled, then empties its in-memory popup queue.
        WorkManager.getInstance(context).cancelAllWork();
        InfoPopupManager.clearPopups();
        AnalyticsTracker.INSTANCE.onReset();
    }

    /**
     * Performs logout operation.
     *
     * @param context        Current context.
     * @param dialogListener Popup/dialog interface.
     * @param errorHandler   Request error handler.
     * @param callback       Logout callback listener.
     * @return Task performing the operation
     */
    public BackgroundTask<?> logout(final Context context, DialogNavigator dialogListener,
            ErrorHandler errorHandler, final LogoutCallback callback) {
        return backendFacade.logout(new ApiCallback<EmptyResponse2>(context, dialogListener, errorHandler) {
            @Override
            public void onSuccess(EmptyResponse2 response) {
                super.onSuccess(response);
                performLogout(LogoutManager.this, context);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(ApiError error) {
                // A failed request still ends the local session, so a network or server failure
                // does not leave user data behind.
                performLogout(LogoutManager.this, context);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onServerError(ServerError error) {
                performLogout(LogoutManager.this, context);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
