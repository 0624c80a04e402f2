/*
 * Deprecated registry that creates one ReaderInstanceImpl per package name on first request and
 * reuses it afterwards.
 */
package docreader.session;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.init.ContextProvider;
import docreader.instance.ReaderInstanceImpl;

@Deprecated
public abstract class ReaderInstance implements ContextProvider {

    public static ReaderInstance getInstance(final Context context) {
        // The application context is preferred for the cached instance, and the given context is
        // used when it is null.
        final Context applicationContext = context.getApplicationContext();

        final Context contextToUse;
        if (applicationContext != null) {
            contextToUse = applicationContext;
        } else {
            contextToUse = context;
        }

        return ReaderInstance.getInstanceFor(contextToUse, contextToUse.getPackageName());
    }

    public static ReaderInstance getInstanceFor(final Context context, final String packageName) {

        // The lock makes lookup and creation atomic, so concurrent callers for one package get the
        // same instance. Only the first caller's context is used.
        synchronized (INSTANCES_LOCK) {

            ReaderInstance readerInstance = INSTANCES.get(packageName);

            if (readerInstance == null) {
                readerInstance = new ReaderInstanceImpl(context, packageName);
                INSTANCES.put(packageName, readerInstance);
            }

            return readerInstance;
        }

    }

    private final static Object INSTANCES_LOCK = new Object();

    private static final Map<String, ReaderInstance> INSTANCES = new HashMap<>();
}
