/*
 * Contract for objects that supply an Android Context together with a name.
 */
package app.init;

import android.content.Context;

public interface ContextProvider {
    String getName();

    Context getContext();
}
