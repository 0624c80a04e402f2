/*
 * Receives the bundle usage response for UnpaidBillsFragment. It follows the same flow as
 * BundleUsageCallback, except that a null response or a null inner result goes to finishLoad and
 * never shows the no-data view. The no-data view is hidden before the group list is stored, and a
 * non-null list is rendered through setupBundleSections.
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

class CurrentBillBundleCallback extends ApiCallback<BundleUsageResponse> {

    /**
     * Supplies the target UnpaidBillsFragment and the refresh flag.
     */
    final CurrentBillBundleLoader loader;

    CurrentBillBundleCallback(CurrentBillBundleLoader loader, Task task,
                              Context context,
                              GatewayService gatewayService,
                              RequestHandler errorManager,
                              boolean showProgress) {
        super(task, context, gatewayService, errorManager, showProgress);
        this.loader = loader;
    }

    @Override
    public void onSuccess(BundleUsageResponse result) {
        super.onSuccess(result);

        // A null result, or a null inner result, returns early. In that case the refresh indicator
        // is stopped, while the no-data view and the header are left untouched.
        if (result == null) {
            finishLoad();
            return;
        }

        BundleUsageResponse.BundleUsageResult bundleUsageResult = result.getResult();
        if (bundleUsageResult == null) {
            finishLoad();
            return;
        }

        // The no-data view is hidden before the list is stored, so it disappears even when the
        // group list turns out to be null.
        loader.fragment.hideNoData();
        loader.fragment.setBundleGroupList(bundleUsageResult.getBundleGroups());

        // A null group list keeps the adapter that was set earlier.
        if (loader.fragment.getBundleGroupList() != null) {
            loader.fragment.setupBundleSections();
        }
        loader.fragment.swipeRefreshLayout.setRefreshing(false);

        // As in finishLoad, only refresh loads with a listener report completion to the activity.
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

        // showNoData gets null when the error carries no message.
        String message = null;
        if (apiError.getMessage() != null) {
            message = apiError.getMessage();
        }
        loader.fragment.showNoData(message);
    }

    /**
     * Stops the spinner and reports completion on refresh loads, without changing the no-data view
     * or the header.
     */
    private void finishLoad() {
        loader.fragment.swipeRefreshLayout.setRefreshing(false);
        if (loader.refresh && loader.fragment.activityListener != null)
            loader.fragment.activityListener.onLoadComplete();
    }

    @Override
    public void onFailure(ServerError e) {
        // The message is taken only when both e and its message are non-null.
        super.onFailure(e);
        String message = null;
        if (e != null && e.getMessage() != null) {
            message = e.getMessage();
        }
        loader.fragment.showNoData(message);
    }

}
