/*
 * Identifies three pages, each tied to a fragment class, and translates between page, position and
 * fragment instance. When prepaid is true, index is used, where BILLS is 0, RECHARGE 1 and HISTORY
 * 2. Otherwise fallbackIndex is used, which moves RECHARGE to 0 and HISTORY to 1 and gives BILLS
 * -1.
 */
package app.model2;

import androidx.fragment.app.Fragment;

import bg.telenor.mytelenor.fragments.BillPaymentFragment;
import bg.telenor.mytelenor.fragments.PaymentHistoryFragment;
import bg.telenor.mytelenor.fragments.RechargeFragment;

public enum TabPage {
    BILLS(0, -1, BillPaymentFragment.class),
    RECHARGE(1, 0, RechargeFragment.class),
    HISTORY(2, 1, PaymentHistoryFragment.class);
    int index;
    int fallbackIndex;
    Class<?> fragmentClass;

    TabPage(int index, int fallbackIndex, Class<?> fragmentClass) {
        this.index = index;
        this.fallbackIndex = fallbackIndex;
        this.fragmentClass = fragmentClass;
    }

    /**
     * For example, fromIndex(0, false) skips BILLS (fallback -1) and returns RECHARGE, and
     * fromIndex(2, false) returns null.
     */
    public static TabPage fromIndex(int index, boolean prepaid) {
        for (TabPage page : TabPage.values()) {
            if (page.getIndex(prepaid) == index) {
                return page;
            }
        }

        return null;
    }

    /**
     * Uses instanceof checks, so subclasses match too; a null or any other fragment yields null.
     */
    public static TabPage fromFragment(Fragment fragment) {
        if (fragment instanceof BillPaymentFragment) {
            return BILLS;
        }

        if (fragment instanceof RechargeFragment) {
            return RECHARGE;
        }

        if (fragment instanceof PaymentHistoryFragment) {
            return HISTORY;
        }

        return null;
    }

    public int getIndex(boolean prepaid) {
        return prepaid ? index : fallbackIndex;
    }
}
