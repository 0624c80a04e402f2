/*
 * Four static setters fill MessageActivity fields whose names differ from the parameters:
 * InAppReviewService goes to appReviewHelper, ErrorHandler to errorHandler, and LogoutManager to
 * messageLogoutManager. Each is a single assignment with no null check.
 */
package bg.telenor.mytelenor.activities;

import javax.inject.Provider;

import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import review.InAppReviewService;

public final class MessageActivityMembersInjector {
    private Provider<InAppReviewService> inAppReviewServiceProvider;

    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<LogoutManager> logoutManagerProvider;

    public static void injectInAppReviewService(MessageActivity instance, InAppReviewService inAppReviewService) {
        instance.appReviewHelper = inAppReviewService;
    }

    public static void injectCacheClearer(
            MessageActivity instance,
            CacheClearer cacheClearer
    ) {
        instance.cacheClearer = cacheClearer;
    }

    public static void injectErrorManager(
            MessageActivity instance,
            ErrorHandler errorManager
    ) {
        instance.errorHandler = errorManager;
    }

    public static void injectLogoutManager(
            MessageActivity instance,
            LogoutManager logoutManager
    ) {
        // The LogoutManager is stored as messageLogoutManager.
        instance.messageLogoutManager = logoutManager;
    }
}
