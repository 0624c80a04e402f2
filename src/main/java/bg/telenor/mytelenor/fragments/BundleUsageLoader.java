/*
 * A Task that starts the bundle usage request for BalanceFragment with its own callback. It then
 * stores the returned handle on the fragment so the request can be cancelled.
 */
package bg.telenor.mytelenor.fragments;

import tasks.Task;

class BundleUsageLoader extends Task {

    final BalanceFragment fragment;
    final boolean refresh;

    BundleUsageLoader(BalanceFragment fragment, boolean refresh) {

        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // The loader is passed twice, once as the owner the callback reads the fragment and flag
        // from, and once as the Task. Progress is requested only for non-refresh loads.
        BundleUsageCallback callback = new BundleUsageCallback(this, this, fragment.getContext(),
                fragment.navigationHandler, fragment.errorManager, !refresh);
        fragment.setBundleUsageAsyncTask(fragment.backendFacade.getBundleUsage(refresh, callback));
    }
}
