/*
 * Static setters that write LogoutAction's protected errorManager and logoutManager fields
 * directly, which compiles because both classes are in the actions package.
 */
package actions;

import app.core2.ErrorHandler;
import app.core2.LogoutManager;

public final class LogoutInjector {

    private javax.inject.Provider<ErrorHandler> errorManagerProvider;

    private javax.inject.Provider<LogoutManager> logoutManagerProvider;

    public static void setErrorManager(LogoutAction receiver, ErrorHandler errorManager) {
            receiver.errorManager = errorManager;
    }

    public static void setLogoutManager(LogoutAction receiver, LogoutManager logoutManager) {
            receiver.logoutManager = logoutManager;
    }
}
