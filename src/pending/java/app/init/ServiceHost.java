/*
 * Holds a single ServiceHost instance, an AgConnectCore created once when the class is
 * initialized.
 */
package app.init;

import app.agconnect.AgConnectCore;

public abstract class ServiceHost {
    private static final ServiceHost INSTANCE;

    static {
        INSTANCE = new AgConnectCore();
    }

    public interface Callback {
        void run();
    }

}
