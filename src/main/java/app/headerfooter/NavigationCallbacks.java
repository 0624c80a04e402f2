package app.headerfooter;

/**
 * Steps of a hosted screen's life that its host activity hears of.
 */
public interface NavigationCallbacks {

    default void onActivityCreated() {
    }

    default void onPageLoaded() {
    }

    default void onRetry() {
    }

    /**
     * The screen gives up the place it held on top of the host's content.
     */
    default void release() {
    }
}
