package constants;

import app.model2.MainTab;

/**
 * A part of the app whose content a screen changed (e.g. a service switched on or off), named by
 * the main tab that shows it.
 */
public enum ContentSection {
    SERVICES(MainTab.SERVICES);

    private final MainTab tab;

    ContentSection(MainTab tab) {
        this.tab = tab;
    }

    public MainTab getTab() {
        return tab;
    }
}
