/*
 * Every public method ends in write with a java.util.logging level: INFO for messages, FINE for
 * debug, WARNING for warnings and SEVERE for errors. An exception becomes its full stack trace
 * text at SEVERE. The log, logError and report overloads only delegate to these.
 */
package imageutil;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging helper of the document reader. Messages go to the Android log while debugEnabled is set,
 * and to the session log file when a logger is attached.
 */
public class ResourceHelper {
    private static final String TAG = "DocumentReader";

    public boolean debugEnabled;
    private Logger logger;

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void logMessage(String message) {
        write(Level.INFO, message);
    }

    public void log(String message) {
        logMessage(message);
    }

    public void log(Throwable throwable) {
        logException(throwable);
    }

    public void logDebug(String message) {
        write(Level.FINE, message);
    }

    public void logWarning(String message) {
        write(Level.WARNING, message);
    }

    public void logError(String message) {
        write(Level.SEVERE, message);
    }

    public void logError(Throwable throwable) {
        logException(throwable);
    }

    public void logException(Throwable throwable) {
        write(Level.SEVERE, Log.getStackTraceString(throwable));
    }

    public void report(Throwable throwable) {
        logException(throwable);
    }

    private void write(Level level, String message) {
        if (debugEnabled) {
            // Only SEVERE maps to the Android ERROR priority, so INFO, FINE and WARNING all print
            // at DEBUG. String.valueOf keeps a null message printable as "null".
            Log.println(level == Level.SEVERE ? Log.ERROR : Log.DEBUG, TAG, String.valueOf(message));
        }
        // The file logger gets the raw message, not the String.valueOf text, and is written to
        // whether or not debugEnabled is set.
        Logger fileLogger = logger;
        if (fileLogger != null) {
            fileLogger.log(level, message);
        }
    }
}
