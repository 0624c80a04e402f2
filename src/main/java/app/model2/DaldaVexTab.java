package app.model2;

/**
 * The two tabs of the travel insurance screen; position is the tab's index in the tab layout.
 */
public enum DaldaVexTab {
    ABOUT_TAB(0),
    MY_POLICY_TAB(1);

    private final int position;

    DaldaVexTab(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
