/*
 * Receives configuration responses for ServiceConfigTask and passes them to the owning
 * RechargeFragment. Errors and empty configs switch it to the no-data view. A non-empty config is
 * either stored as configuration or turned into the stored-card confirmation, depending on the
 * task's configOnly flag.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;

import errors.ApiError;
import errors.ServerError;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import tasks.ApiCallback;
import tasks.Task;

import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;

class ServiceConfigCallback extends ApiCallback<ConfigItemsResponse> {
    final ServiceConfigTask task;

    ServiceConfigCallback(ServiceConfigTask task, Task parentTask, final Context context, final GatewayService navigationHandler, final RequestHandler errorManager, final boolean showDefaultErrors) {
        super(parentTask, context, navigationHandler, errorManager, showDefaultErrors);
        this.task = task;
    }

    @Override
    public void onApiError(ApiError apiError) {
        // The base handling runs first; the fragment then replaces its form with the error
        // message.
        super.onApiError(apiError);
        task.fragment.showNoDataMessage(apiError.getMessage());
    }

    @Override
    public void onServerError(ServerError serverError) {

        super.onServerError(serverError);

        task.fragment.showNoDataMessage(serverError.getMessage());

    }

    @Override
    public void onSuccess(ConfigItemsResponse response) {

        super.onSuccess(response);

        if (response == null || response.getResult() == null || response.getResult().getConfigItems() == null || response.getResult().getConfigItems()
                .isEmpty()) {
            // A null message keeps the no-data view's current text.
            task.fragment.showNoDataMessage(null);
            return;
        }

        // configOnly: store the configuration; otherwise show the stored card payment confirmation
        if (task.configOnly) {
            task.fragment.handleServiceConfiguration(task.serviceName, response);
        } else {
            task.fragment.showCardConfirmation(response.getResult());
        }


    }
}
