package app.core;

import android.content.Context;

import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.gateway.CacheManager;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.application.BaseApplication;

/**
 * Base of the repositories that load data from the backend for one screen. Each holds the context
 * it was made with, the backend facade, a dialog navigator of its own for the request callbacks, the
 * error handler, the stored settings (for the locale) and the response cache.
 */
public abstract class BaseManager {

    private final Context context;
    private final DialogNavigator dialogNavigator;
    TelenorApi apiService;
    ErrorHandler errorHandler;
    SharedPreferencesManager localeManager;
    CacheManager cacheManager;

    protected BaseManager(Context context) {
        this.context = context;
        this.dialogNavigator = new DialogNavigator();
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    protected Context getContext() {
        return context;
    }

    protected DialogNavigator getDialogNavigator() {
        return dialogNavigator;
    }

    protected TelenorApi getApiService() {
        return apiService;
    }

    protected TelenorApi getApi() {
        return apiService;
    }

    protected ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    protected SharedPreferencesManager getLocaleManager() {
        return localeManager;
    }

    protected CacheManager getCacheManager() {
        return cacheManager;
    }
}
