package listeners;

/**
 * Told when a screen has finished loading its content.
 */
public interface ActivityListener {

    void onLoadComplete();
}
