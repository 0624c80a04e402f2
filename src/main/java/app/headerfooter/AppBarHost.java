package app.headerfooter;

import appbar.AppBarDelegate;

/**
 * An activity that hosts screens under its app bar. Screens reach it through their context to ask
 * for the app bar or to have the shown content loaded again.
 */
public interface AppBarHost {

    /**
     * The app bar the host draws, or null when it draws none.
     */
    default AppBarDelegate getAppBarDelegate() {
        return null;
    }

    /**
     * Loads the shown content again.
     */
    default void refresh() {
    }
}
