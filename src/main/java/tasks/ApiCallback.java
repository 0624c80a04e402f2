package tasks;

import android.content.Context;

import app.gateway.GatewayService;
import app.gateway.RequestHandler;

import errors.ApiError;
import errors.ServerError;

/**
 * Receives the outcome of one backend call on the main thread. Unless a subclass handles an error
 * itself, the error goes to the request handler, which shows it through the given dialogs (and may
 * run the task again, e.g. after the PIN screen).
 *
 * <p>Subclasses hook into an error under any of the names below: each hook passes the error on to
 * the next, and the last one hands it to the request handler.
 */
public abstract class ApiCallback<T> {

    private final Task task;
    private final Context context;
    private final GatewayService dialogs;
    private final RequestHandler requestHandler;
    private final boolean showProgress;

    public ApiCallback(Task task, Context context, GatewayService dialogs, RequestHandler requestHandler,
                       boolean showProgress) {
        this.task = task;
        this.context = context;
        this.dialogs = dialogs;
        this.requestHandler = requestHandler;
        this.showProgress = showProgress;
    }

    public ApiCallback(Task task, Context context, GatewayService dialogs, RequestHandler requestHandler) {
        this(task, context, dialogs, requestHandler, true);
    }

    public ApiCallback(Context context, GatewayService dialogs, RequestHandler requestHandler, boolean showProgress) {
        this(null, context, dialogs, requestHandler, showProgress);
    }

    public ApiCallback(Context context, GatewayService dialogs, RequestHandler requestHandler) {
        this(null, context, dialogs, requestHandler, true);
    }

    public Task getTask() {
        return task;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * The request has ended, whatever its outcome, also when it was cancelled.
     */
    public void onComplete() {
    }

    public void onSuccess(T response) {
        onResult(response);
    }

    public void onResult(T response) {
    }

    public void onApiError(ApiError error) {
        onError(error);
    }

    public void onError(ApiError error) {
        onFailure(error);
    }

    public void onFailure(ApiError error) {
        onBackendError(error);
    }

    public void onBackendError(ApiError error) {
        onErrorResponse(error);
    }

    public void onErrorResponse(ApiError error) {
        if (requestHandler != null) {
            requestHandler.handleRequest(context, error, dialogs, task);
        }
    }

    public void onServerError(ServerError error) {
        onFail(error);
    }

    public void onFail(ServerError error) {
        onFailure(error);
    }

    public void onFailure(ServerError error) {
        if (requestHandler != null) {
            requestHandler.handleEvent(context, error, dialogs);
        }
    }
}
