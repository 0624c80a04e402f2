/*
 * A Task that starts the bundle usage request for UnpaidBillsFragment through
 * CurrentBillBundleCallback. It stores the returned handle on the fragment so that onStop can
 * cancel it.
 */
package bg.telenor.mytelenor.fragments;

import tasks.Task;

class CurrentBillBundleLoader extends Task {

    final UnpaidBillsFragment fragment;
    final boolean refresh;

    CurrentBillBundleLoader(UnpaidBillsFragment fragment, boolean refresh) {

        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // This loader serves as both the callback's owner and its Task. The progress flag is set
        // only for non-refresh loads.
        CurrentBillBundleCallback callback = new CurrentBillBundleCallback(this, this, fragment.getContext(),
                fragment.navigationHandler, fragment.errorManager, !refresh);
        fragment.setBundleUsageAsyncTask(fragment.backendFacade.getBundleUsage(refresh, callback));
    }
}
