/*
 * Receives the bundle usage response for BalanceFragment, which it reaches through the loader that
 * created it. On success it stores the group list, hides the no-data view, and rebuilds the list
 * when groups are present. It then stops the refresh spinner, notifies the activity listener on
 * refresh loads, and shows the header. A null response or a null inner result shows the empty
 * no-data view instead. Errors and failures show the no-data view with the server message when
 * there is one.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;

import app.model2.ResultCode;
import errors.ApiError;
import errors.ServerError;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import tasks.ApiCallback;
import tasks.Task;

import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;

class BundleUsageCallback extends ApiCallback<BundleUsageResponse> {

    /**
     * Gives access to both the target fragment and the refresh flag of the load.
     */
    final BundleUsageLoader loader;

    BundleUsageCallback(BundleUsageLoader loader, Task task,
                        Context context,
                        GatewayService gatewayService,
                        RequestHandler errorManager,
                        boolean showProgress) {
        // BundleUsageLoader passes !refresh as showProgress.
        super(task, context, gatewayService, errorManager, showProgress);
        this.loader = loader;
    }

    @Override
    public void onSuccess(BundleUsageResponse result) {
        super.onSuccess(result);

        // A null result, or a null inner result, stops the refresh indicator and shows the
        // no-data view.
        if (result == null) {
            loader.fragment.swipeRefreshLayout.setRefreshing(false);
            loader.fragment.showNoData(null);
            return;
        }

        BundleUsageResponse.BundleUsageResult bundleUsageResult = result.getResult();
        if (bundleUsageResult == null) {
            loader.fragment.swipeRefreshLayout.setRefreshing(false);
            loader.fragment.showNoData(null);
            return;
        }

        // The list is stored, even when null, before the no-data view is hidden.
        loader.fragment.setBundleGroupList(bundleUsageResult.getBundleGroups());
        loader.fragment.hideNoData();

        // A null list leaves the adapter from the previous load in place.
        if (loader.fragment.getBundleGroupList() != null) {
            loader.fragment.refreshBundles();
        }
        loader.fragment.swipeRefreshLayout.setRefreshing(false);

        // Only refresh loads notify the activity, and only when a listener is set.
        if (loader.refresh && loader.fragment.activityListener != null)
            loader.fragment.activityListener.onLoadComplete();

        loader.fragment.showHeader(bundleUsageResult);

    }

    @Override
    public void onError(ApiError apiError) {

        // having no active bundles is only shown in the no-data view
        if (apiError.getCode() != ResultCode.NO_ACTIVE_BUNDLES.getValue()) {
            super.onError(apiError);
        }

        // This is the same as taking apiError.getMessage(): showNoData receives null when the
        // error carries no message.
        String message = null;
        if (apiError.getMessage() != null) {
            message = apiError.getMessage();
        }
        loader.fragment.showNoData(message);
    }

    @Override
    public void onFailure(ServerError e) {
        super.onFailure(e);
        String message = null;
        // e is null-checked here even though it has already been handed to super.onFailure.
        if (e != null && e.getMessage() != null) {
            message = e.getMessage();
        }
        loader.fragment.showNoData(message);
    }
}
