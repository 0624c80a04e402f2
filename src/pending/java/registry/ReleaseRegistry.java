/*
 * A lazily created, process-wide registry where Releasable objects are registered and
 * unregistered; getInstance is synchronized, so concurrent first calls create a single
 * DefaultReleaseRegistry.
 */
package registry;

import android.os.Looper;

public abstract class ReleaseRegistry
{
    private static ReleaseRegistry sInstance;

    public interface Releasable
    {
        void release();
    }

    public static synchronized ReleaseRegistry getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new DefaultReleaseRegistry();
        }

        return sInstance;
    }

    /**
     * True only when called on the main looper's thread.
     */
    static boolean isMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public abstract void register(Releasable releasable);

    public abstract void unregister(Releasable releasable);
}
