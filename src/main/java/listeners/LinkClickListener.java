package listeners;

/**
 * The screens' form of {@link app.listeners.LinkClickListener}: a tapped link is opened.
 */
public interface LinkClickListener extends app.listeners.LinkClickListener {

    void openLink(String link);

    @Override
    default void onLinkClick(String url) {
        openLink(url);
    }
}
