package listeners;

/**
 * A screen that handles the back press itself.
 */
public interface BackPressHandler {

    /**
     * @return true when the screen handled the back press.
     */
    boolean handleBackPressed();
}
