/*
 * Completes a server-side notification dismissal: once the request succeeds, the notification held
 * by the owning DismissNotificationTask is removed from the home screen's system or marketing list
 * and from the cached offers, chosen by the task's style flag.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;

import auth.AuthStatusResponse;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import tasks.ApiCallback;
import tasks.Task;

class DismissNotificationCallback extends ApiCallback<AuthStatusResponse> {
    final DismissNotificationTask dismissTask;

    DismissNotificationCallback(DismissNotificationTask dismissTask, Task task, Context context, GatewayService dialogPresenter, RequestHandler errorReporter, boolean silentError) {
        super(task, context, dialogPresenter, errorReporter, silentError);
        this.dismissTask = dismissTask;
    }

    @Override
    public void onSuccess(AuthStatusResponse data) {
        super.onSuccess(data);
        // A failed request does not reach onSuccess, so the notification stays on screen and in
        // the cache.
        if (dismissTask.systemStyle) {
            HomeNotificationsFragment.removeSystemNotificationStatic(dismissTask.fragment, dismissTask.notification);
        } else {
            HomeNotificationsFragment.removeMarketingNotificationStatic(dismissTask.fragment, dismissTask.notification);
        }
    }
}
