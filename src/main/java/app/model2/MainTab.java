package app.model2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import account.AccountType;
import bg.telenor.mytelenor.R;

import java.util.Arrays;
import java.util.List;

/**
 * The main tabs of the bottom bar. Postpaid and prepaid customers get different tab sets; a tab's
 * index is its position in the customer's set, and the hidden placeholder tab follows the last one.
 */
public enum MainTab {
    VIEW_BILL_POSTPAID("view_bill", R.string.tab_home, R.drawable.ic_tab_home),
    VIEW_BILL_PREPAID("view_balance", R.string.tab_home, R.drawable.ic_tab_home),
    OFFERS("offers", R.string.tab_offers, R.drawable.ic_tab_offers),
    SERVICES("services", R.string.tab_services, R.drawable.ic_tab_services),
    BILL_INTERIM("bill_interim", R.string.tab_bills, R.drawable.ic_tab_bills),
    PAYMENTS("payments", R.string.tab_payments, R.drawable.ic_tab_bills),
    MORE("more", R.string.tab_more, R.drawable.ic_tab_more),
    PLACEHOLDER("placeholder", R.string.app_name, R.drawable.ic_tab_more);

    private static final List<MainTab> POSTPAID_TABS =
            Arrays.asList(VIEW_BILL_POSTPAID, OFFERS, SERVICES, BILL_INTERIM, MORE, PLACEHOLDER);
    private static final List<MainTab> PREPAID_TABS =
            Arrays.asList(VIEW_BILL_PREPAID, OFFERS, SERVICES, PAYMENTS, MORE, PLACEHOLDER);

    private final String tabId;
    private final int titleRes;
    private final int iconRes;

    MainTab(String tabId, int titleRes, int iconRes) {
        this.tabId = tabId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static List<MainTab> getPostpaidTabs() {
        return POSTPAID_TABS;
    }

    public static List<MainTab> getPrepaidTabs() {
        return PREPAID_TABS;
    }

    public static List<MainTab> getTabs(AccountType accountType) {
        return accountType == AccountType.POSTPAID ? POSTPAID_TABS : PREPAID_TABS;
    }

    public static MainTab getHomeTab(AccountType accountType) {
        return accountType == AccountType.POSTPAID ? VIEW_BILL_POSTPAID : VIEW_BILL_PREPAID;
    }

    /**
     * The tab at the index in the account's set, or null past its end.
     */
    public static MainTab forIndex(int index, AccountType accountType) {
        List<MainTab> tabs = getTabs(accountType);
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * The tab id used for analytics; an empty string for an index outside the set.
     */
    public static String getNameForIndex(int index, AccountType accountType) {
        MainTab tab = forIndex(index, accountType);
        return tab == null ? "" : tab.getTabId();
    }

    /**
     * Position of this tab in the account's set, or -1 when the set has no such tab.
     */
    public int getIndex(AccountType accountType) {
        return getTabs(accountType).indexOf(this);
    }

    public String getTabId() {
        return tabId;
    }

    public int getTitleRes(AccountType accountType) {
        return titleRes;
    }

    public int getIconRes(AccountType accountType) {
        return iconRes;
    }

    /**
     * Where a navigation action leads: the screen it creates when the main screen shows it.
     */
    public interface Destination {
        Fragment createFragment(Context context);
    }
}
