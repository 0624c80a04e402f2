/*
 * Reacts to the result of one card-management request started by CardActionTask, reading the
 * owning task's fragment and its finishOnSuccess flag. For switch-driven requests (flag false), an
 * error or failure puts the recurring switch back without firing a new request. For delete
 * requests (flag true), success closes the screen and tells the host activity that bills changed.
 */
package app.dashboard;

import errors.ApiError;
import errors.ServerError;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import messages.MessageType;
import tasks.ApiCallback;
import tasks.Task;
import auth.AuthStatusResponse;

import android.content.Context;

import bg.telenor.mytelenor.R;

class CardActionCallback extends ApiCallback<AuthStatusResponse> {
    /**
     * Gives access to the fragment's views, dialog manager and host callbacks, and to the
     * request's finishOnSuccess flag.
     */
    final CardActionTask owner;

    CardActionCallback(CardActionTask task, Task task2, Context context, GatewayService gatewayService, RequestHandler requestHandler) {
        super(task2, context, gatewayService, requestHandler);
        this.owner = task;
    }

    @Override
    public void onErrorResponse(ApiError errorResponse) {
        // An error with no message text falls back to the base handling; otherwise the server's
        // message is shown as a FAIL status with the generic error title.
        if (errorResponse == null || errorResponse.getErrorMessage() == null || errorResponse.getErrorMessage().isEmpty()) {
            super.onErrorResponse(errorResponse);
        } else {
            this.owner.fragment.dialogManager.handleStatusUpdate(this.owner.fragment.getActivity(), errorResponse.getErrorMessage(), this.owner.fragment.getString(R.string.generic_error_title), "", MessageType.FAIL);
        }
        // The request failed, so the switch goes back to its previous state
        if (!this.owner.finishOnSuccess) {
            this.owner.fragment.toggleRecurringSwitchSilently();
        }
    }

    @Override
    public void onFailure(ServerError serverError) {
        // Base failure handling runs first, then the same switch revert as for an error response.
        super.onFailure(serverError);
        if (!this.owner.finishOnSuccess) {
            this.owner.fragment.toggleRecurringSwitchSilently();
        }
    }

    @Override
    public void onSuccess(AuthStatusResponse response) {
        super.onSuccess(response);
        // A successful subscribe or unsubscribe leaves the switch where the user put it.
        if (this.owner.finishOnSuccess) {
            this.owner.fragment.getActivity().onBackPressed();
            this.owner.fragment.billsUpdateCallback.onBillsUpdated();
        }
    }
}
