package app.model2;

import account.AccountType;

/**
 * The main tab a navigation target belongs to. After the target's action has opened its screen,
 * the tab bar marks this tab; NO_SELECTED marks none.
 */
public enum TabFragment {
    VIEW_BILL_POSTPAID(MainTab.VIEW_BILL_POSTPAID),
    BILL_INTERIM(MainTab.BILL_INTERIM),
    PAYMENTS(MainTab.PAYMENTS),
    SERVICES(MainTab.SERVICES),
    OFFERS(MainTab.OFFERS),
    MORE(MainTab.MORE),
    NO_SELECTED(MainTab.PLACEHOLDER);

    private final MainTab tab;

    TabFragment(MainTab tab) {
        this.tab = tab;
    }

    /**
     * The tab to mark in the tab set of the given account type (its context): the home tab of a
     * prepaid account stands for VIEW_BILL_POSTPAID, and a tab the set lacks gives the placeholder.
     */
    public MainTab createFragment(AccountType tabContext) {
        MainTab resolved = tab == MainTab.VIEW_BILL_POSTPAID ? MainTab.getHomeTab(tabContext) : tab;
        return resolved.getIndex(tabContext) < 0 ? MainTab.PLACEHOLDER : resolved;
    }
}
