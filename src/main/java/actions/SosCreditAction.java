/*
 * Activates an SOS credit offer on the server, then clears cached data and shows a success message
 * that leads back home. execute accepts only an action with exactly two parameters, read by
 * position. requestSosCredit runs a Task that starts the request and stores its BackgroundTask, so
 * the error callbacks can cancel it. cacheClearer is injected in the constructor and used only in
 * onSuccess.
 */
package actions;

import javax.inject.Inject;

import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.model2.NavigationTarget;
import app.ws.ServiceClient;
import auth.AuthStatusResponse;
import tasks.BackgroundTask;
import barcode.bounds.ResponseMessageResolver;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import errors.ApiError;
import errors.ServerError;
import messages.MessageType;
import tasks.ApiCallback;
import tasks.Task;

import java.util.List;

public class SosCreditAction extends MenuAction {

    /**
     * Exactly this many parameters are required; a list of one or three is ignored and no request
     * is sent.
     */
    private static final int PARAMS_SIZE = 2;

    @Inject
    CacheClearer cacheClearer;

    /**
     * Set when the Task runs; null until the first request, which cancelSosCreditTask checks for.
     */
    private BackgroundTask<?> sosCreditAsyncTask;

    /**
     * Injection happens at construction because onSuccess uses cacheClearer.
     */
    public SosCreditAction() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        if (action == null) {
            return;
        }
        List<ActionParam> params = action.getParams();
        // Position decides meaning: parameter 0 is the offer id and parameter 1 the offer type;
        // names are not checked.
        if (params != null && params.size() == PARAMS_SIZE) {
            requestSosCredit(activity, params.get(0).getValue(), params.get(1).getValue());
        }
    }

    private void requestSosCredit(MainActivity activity, String offerId, String offerType) {
        new Task() {
            @Override
            public void run() {
                // offerId must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException for anything else, null included.
                sosCreditAsyncTask = new ServiceClient(activity).activateSosCredit(Integer.parseInt(offerId), offerType,
                        new ApiCallback<AuthStatusResponse>(this, activity, activity.getDialogManager(),
                                new ErrorHandler()) {

                            @Override
                            public void onApiError(ApiError apiError) {
                                super.onApiError(apiError);
                                cancelSosCreditTask();
                            }

                            @Override
                            public void onServerError(ServerError serverError) {
                                super.onServerError(serverError);
                                cancelSosCreditTask();
                            }

                            @Override
                            public void onSuccess(AuthStatusResponse authStatusResponse) {
                                super.onSuccess(authStatusResponse);
                                // All caches are cleared first, then entries for the "offers"
                                // operation are deleted, both before the message is built.
                                cacheClearer.clearAllCaches();
                                cacheClearer.deleteByOperation("offers");

                                // When the response has no message, a string resource is stored as
                                // its status token before the message is resolved.
                                if (authStatusResponse.getMessage() == null ||
                                        authStatusResponse.getMessage().isEmpty()) {
                                    authStatusResponse.setStatusToken(activity.getString(2132020501));
                                }

                                // The fallback text is passed as a supplier, a lambda the resolver
                                // can call, rather than being read here.
                                String message = ResponseMessageResolver.resolve(authStatusResponse,
                                        () -> activity.getString(2132017712));

                                // The raw message, a string resource and the resolved message go
                                // to a success dialog whose navigation target is HOME.
                                activity.getDialogManager().showMessageBackLeadingHome(activity, authStatusResponse.getMessage(),
                                        activity.getString(2132019306), message,
                                        MessageType.SUCCESS, NavigationTarget.HOME,
                                        true);
                            }
                        });
            }
        }.run();
    }

    private void cancelSosCreditTask() {
        if (sosCreditAsyncTask != null) {
            sosCreditAsyncTask.cancel(true);
        }
    }
}
