package listeners;

import menu.MenuItem;

/**
 * Told which bundle menu row was tapped.
 */
public interface BundleMenuItemClickListener {

    void onMenuItemClicked(MenuItem item);
}
