package app.listeners;

/**
 * Told the URL of the link row that was tapped.
 */
public interface LinkClickListener {

    void onLinkClick(String url);
}
