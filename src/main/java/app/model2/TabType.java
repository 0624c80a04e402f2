package app.model2;

import androidx.fragment.app.Fragment;

import app.dashboard.PlanSectionsFragment;

/**
 * Tabs that a screen can be asked to select: the tariff and device tabs of the tariff screen, and
 * the main More tab. The index is the tab's position in its tab bar.
 */
public enum TabType {
    TARIFF_INFO(0),
    DEVICE_INFO(1),
    MORE(-1);

    private final int index;

    TabType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The position value a tab of the tariff screen carries; the same as the index.
     */
    public int getValue() {
        return index;
    }

    /**
     * The tariff-screen tab that shows the given page, or null for another fragment.
     */
    public static TabType fromFragment(Fragment fragment) {
        if (fragment instanceof PlanSectionsFragment) {
            return ((PlanSectionsFragment) fragment).isDevice() ? DEVICE_INFO : TARIFF_INFO;
        }
        return null;
    }
}
