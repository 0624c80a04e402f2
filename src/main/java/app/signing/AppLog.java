/*
 * Logging entry points whose info, error and debug methods all discard their message.
 */
package app.signing;

public abstract class AppLog {
    public static void logInfo(String msg) {
    }

    public static void logError(String msg) {
    }

    public static void logDebug(String msg) {
    }
}
