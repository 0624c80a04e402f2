/*
 * Fetches the user's consent items from the server, then either shows them or moves on to the next
 * journey step. execute starts a Task whose run method calls ServiceClient.fetchConsents and keeps
 * the returned BackgroundTask in a field. Each callback outcome, whether API error, server error
 * or success, then cancels that task through cancelConsentJourneyTask. On success with items the
 * list goes to the activity's consent screen; with nothing to show,
 * DaldaVexManager.processNextJourney takes over.
 */
package actions;

import app.core2.ErrorHandler;
import app.core2.DaldaVexManager;
import app.ws.ServiceClient;
import tasks.BackgroundTask;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ConsentItem;
import bg.telenor.mytelenor.ws.beans.ConsentsResponse;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import errors.ApiError;
import errors.ServerError;
import tasks.ApiCallback;
import tasks.Task;

import java.util.List;

public class ConsentJourneyAction extends MenuAction {

    /**
     * Set when the Task runs and read by cancelConsentJourneyTask; stays null until the first
     * fetch starts.
     */
    private BackgroundTask<?> consentJourneyAsyncTask;

    private void startConsentJourney(MainActivity activity) {
        // run() is called directly on the new Task below, so the fetch starts on the calling
        // thread; the Task is also handed to the callback as this.
        new Task() {
            @Override
            public void run() {
                consentJourneyAsyncTask = new ServiceClient(activity).fetchConsents(
                        new ApiCallback<ConsentsResponse>(this, activity, activity.getDialogManager(),
                                new ErrorHandler()) {
                            @Override
                            public void onApiError(ApiError apiError) {
                                // The superclass handling runs before the stored task is
                                // cancelled; the success and server-error branches follow the same
                                // order.
                                super.onApiError(apiError);
                                cancelConsentJourneyTask();
                            }

                            @Override
                            public void onServerError(ServerError serverError) {
                                super.onServerError(serverError);
                                cancelConsentJourneyTask();
                            }

                            @Override
                            public void onSuccess(ConsentsResponse consentsResponse) {
                                super.onSuccess(consentsResponse);
                                cancelConsentJourneyTask();

                                // A null response, a missing result or an empty item list hands
                                // over to processNextJourney.
                                if (consentsResponse == null || consentsResponse.getResult() == null
                                        || consentsResponse.getResult().getConsents().isEmpty()) {
                                    DaldaVexManager.getInstance(activity).
                                            processNextJourney();
                                } else {
                                    List<ConsentItem> mConsentItemList =
                                            consentsResponse.getResult().getConsents();
                                    activity.showConsents(mConsentItemList, false);
                                }
                            }
                        });
            }
        }.run();
    }

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        startConsentJourney(activity);
    }

    /**
     * Skips the call while no fetch has started, because the field is still null then.
     */
    private void cancelConsentJourneyTask() {
        if (consentJourneyAsyncTask != null) {
            consentJourneyAsyncTask.cancel(true);
        }
    }
}
