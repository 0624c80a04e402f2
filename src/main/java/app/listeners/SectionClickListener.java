package app.listeners;

/**
 * Taps in the plan sections list (tariff or device), reported for tracking; the rows navigate by
 * themselves.
 */
public interface SectionClickListener {

    /**
     * A dropdown section was opened or closed at this list position.
     */
    void onDropdownSelected(int position, String itemId);

    /**
     * A section that is itself a link was tapped.
     */
    void onSectionLinkClicked(String itemId);

    /**
     * A link inside a section's table was tapped.
     */
    void onLinkClicked(String itemId, String actionId);

    /**
     * A section's banner image was tapped.
     */
    void onBannerClicked(String itemId, String actionId);

    /**
     * A section's button was tapped.
     */
    void onButtonClicked(String itemId);
}
