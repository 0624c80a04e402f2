/*
 * A WorkManager worker that fetches details for one info popup and displays them. buildInputData
 * packs the popup id and auth type for the work request and also remembers a Context in a static
 * field. doWork reads these values back, defaulting a missing auth type to the basic one, and
 * starts a request through TelenorApi. When the request ends in success, an API error or a server
 * error, the head entry of InfoPopupManager's popup list is removed. On success the popup is also
 * shown through DialogNavigator.
 */
package bg.telenor.mytelenor.workers;

import apimodel.AuthType;
import errors.ApiError;
import errors.ServerError;

import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import app.popup.PopUpDetailsResponse;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

import app.ws.TelenorApi;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.InfoPopupManager;

public class InfoPopupWorker extends Worker {

    private static final String ID = "id";
    private static final String AUTH_TYPE = "authType";

    private DialogNavigator dialogManager = new DialogNavigator();
    private ErrorHandler errorManager;
    private TelenorApi backendFacade;
    private ApiTask<?> getPopupAsyncTask;
    /**
     * The context is shared by every instance and set only by buildInputData, so it is null until
     * buildInputData has been called.
     */
    private static Context context;

    InfoPopupWorker(Context context, WorkerParameters workerParams, TelenorApi backendFacade, ErrorHandler errorManager) {
        super(context, workerParams);
        this.backendFacade = backendFacade;
        this.errorManager = errorManager;
    }

    /**
     * Also stores context in the static field, which the popup callbacks prefer over the
     * worker's own context.
     */
    public static Data buildInputData(Context context, long id, String authType) {
        InfoPopupWorker.context = context;
        return new Data.Builder()
                .putLong(ID, id)
                .putString(AUTH_TYPE, authType)
                .build();
    }

    @Override
    public Result doWork() {
        // A missing id reads as 0.
        long id = getInputData().getLong(ID, 0);
        String authType = getInputData().getString(AUTH_TYPE) == null ? AuthType.Value.VALUE_BASIC.getValue() :
                getInputData().getString(AUTH_TYPE);

        fetchPopup(id, authType);
        // Success is reported as soon as the fetch has been started; the response is handled later
        // in the callback and does not affect this result.
        return Result.success();
    }

    private void fetchPopup(long id, String authType) {
        final Context popupContext = getStaticContext() != null ? getStaticContext() : getApplicationContext();
        new Task() {
            @Override
            public void execute() {
                // The returned task is kept in a field, but nothing in this class reads it.
                getPopupAsyncTask = backendFacade.getPopupDetails(id, authType, new ApiCallback<PopUpDetailsResponse>(this, popupContext, null, errorManager) {

                    @Override
                    public void onApiError(ApiError error) {
                        super.onApiError(error);
                        // The head entry is removed on errors as well as on success, so a failing
                        // popup does not block the ones after it.
                        removeHeadPopup();
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);
                        removeHeadPopup();
                    }

                    @Override
                    public void onSuccess(PopUpDetailsResponse infoPopupResponse) {
                        super.onSuccess(infoPopupResponse);
                        dialogManager.showInfoPopup(popupContext, infoPopupResponse.getInfoPopupData(), true);
                        // The entry is removed after the popup is shown.
                        removeHeadPopup();
                    }
                });
            }
        }.execute();
    }

    /**
     * Removes the information popup at the head of the queue.
     */
    private void removeHeadPopup() {

        // When the list is empty, nothing is removed. Otherwise the first element is removed,
        // since remove(get(0)) removes the first match, which is index 0.
        ArrayList<AuthType> popups = InfoPopupManager.getPopups();
        if (!popups.isEmpty()) {
            popups.remove(popups.get(0));
        }
    }

    static Context getStaticContext() {
        return InfoPopupWorker.context;
    }
}
