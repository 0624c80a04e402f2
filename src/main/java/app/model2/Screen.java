package app.model2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import account.AccountType;

/**
 * Screens that navigation actions move to by name; each is a main tab of the customer's set.
 */
public enum Screen {
    HOME_POSTPAID(MainTab.VIEW_BILL_POSTPAID),
    HOME_PREPAID(MainTab.VIEW_BILL_PREPAID),
    SERVICES(MainTab.SERVICES);

    private final MainTab tab;

    Screen(MainTab tab) {
        this.tab = tab;
    }

    public MainTab getTab() {
        return tab;
    }

    /**
     * The home screen of the customer type.
     */
    public static Screen forCustomerType(AccountType customerType) {
        return customerType == AccountType.POSTPAID ? HOME_POSTPAID : HOME_PREPAID;
    }

    /**
     * Creates the screen of a destination once a context is at hand.
     */
    public interface FragmentFactory extends MainTab.Destination {
        @Override
        Fragment createFragment(Context context);
    }
}
