/*
 * Starts one offers request for the home screen, carrying the force-refresh flag and the
 * cache-validity result computed beforehand so OffersCallback can decide on the popup.
 */
package bg.telenor.mytelenor.fragments;

import app.gateway.NetworkInfoProvider;
import tasks.Task;

class OffersLoader extends Task {
    final HomeNotificationsFragment fragment;
    final boolean forceRefresh;
    final boolean cacheValid;

    OffersLoader(HomeNotificationsFragment fragment, boolean forceRefresh, boolean cacheValid) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
        this.cacheValid = cacheValid;
    }

    @Override
    public void execute() {
        // Operator MCC and MNC from the current network go with the request; the returned handle
        // is kept for cancellation in onDestroy.
        NetworkInfoProvider.OperatorInfo operatorInfo = fragment.networkInfoProvider.getOperatorInfo(fragment.getContext());
        HomeNotificationsFragment.setOffersAsyncTask(fragment, fragment.dataRepository.getOffers(forceRefresh, operatorInfo.getMcc(),
                operatorInfo.getMnc(), new OffersCallback(this, this, fragment.getContext(), HomeNotificationsFragment.getOffersDialogManager(fragment), fragment.errorHandler)));
    }

}
