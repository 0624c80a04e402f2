/*
 * Assigns dependencies straight into a NotificationsRepository's fields through static setters,
 * one per dependency, and also declares Provider fields for the cache, error, Gson, preferences,
 * message and backend services.
 */
package app.di3;

import javax.inject.Provider;

import app.ws.TelenorApi;

import com.google.gson.Gson;

import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;

public final class ServiceInjector {
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider<MessageDao> messagesManagerProvider;
    private Provider<TelenorApi> backendFacadeProvider;

    /**
     * Overwrites the target's field on every call; a null target throws NullPointerException
     * before anything is assigned.
     */
    public static void injectGson(NotificationsRepository target, Gson gson) {
        target.gson = gson;
    }

    public static void injectMessagesManager(NotificationsRepository target, MessageDao messagesManager) {
        target.messagesManager = messagesManager;
    }

}
