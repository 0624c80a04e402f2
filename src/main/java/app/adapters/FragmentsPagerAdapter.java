package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Generic pager adapter designed for displaying generic fragments that are
 * passed to it during construction.
 */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] items;

    /**
     * The caller supplies ready fragments. The array order sets the page order, and its length
     * sets the page count.
     */
    public FragmentsPagerAdapter(FragmentManager fragmentManager, Fragment[] items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Fragment getItem(int position) {
        return items[position];
    }
}
