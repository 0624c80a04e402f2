package app.di3;

import inject.Provider2;

import app.ws.TelenorApi;

import com.google.gson.Gson;

import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;

public final class ServiceInjector {
    private Provider2<CacheClearer> cacheManagerProvider;
    private Provider2<ErrorHandler> errorManagerProvider;
    private Provider2<Gson> gsonProvider;
    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider2<MessageDao> messagesManagerProvider;
    private Provider2<TelenorApi> backendFacadeProvider;

    /**
     * Writes the field directly with no import, so the target's field must stay visible to this
     * package.
     */
    public static void injectGson(NotificationsRepository target, Gson gson) {
        target.gson = gson;
    }

    /**
     * Same direct field write as injectGson; it runs with no null check.
     */
    public static void injectMessagesManager(NotificationsRepository target, MessageDao messagesManager) {
        target.messagesManager = messagesManager;
    }

}
