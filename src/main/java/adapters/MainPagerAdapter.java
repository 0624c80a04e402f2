package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.model2.MainTab;
import app.servicemenu.ServicesFragmentV2;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.BrareTraFragment;
import garlerel.GarleRelFragment;
import moremenu.MoreMenuFragment;
import offers.OffersFragment;

import java.util.List;

/**
 * The pages of the main pager: one root screen per main tab of the customer's tab set, the hidden
 * placeholder last.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<MainTab> tabs;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = activity.getTabs();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The root screen of each tab; the hidden placeholder gets an empty page.
        switch (tabs.get(position)) {
            case VIEW_BILL_POSTPAID:
            case VIEW_BILL_PREPAID:
                return new BrareTraFragment();
            case OFFERS:
                return new OffersFragment();
            case SERVICES:
                // The services menu: it loads when its tab is shown (onRootFragmentDisplayed).
                return new ServicesFragmentV2();
            case BILL_INTERIM:
                return new GarleRelFragment();
            case PAYMENTS:
                return BillingTabsFragment.newInstance();
            case MORE:
                return new MoreMenuFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * The tag the pager's fragment manager keeps the page under.
     */
    public String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
