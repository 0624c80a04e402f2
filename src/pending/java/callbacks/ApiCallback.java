package callbacks;

import errors.ApiError;
import apimodel.AuthType;
import errors.ServerError;
import apiresponse.ApiResponse;

import android.util.Log;

public abstract class ApiCallback<TResponse> {

    private static final String LIB_TAG = "EXAMPLE-LIB"; // Log tag

    public abstract void onStart();

    public abstract void onResponse(ApiResponse<TResponse> response);

    /**
     * Optional hook with an empty default, unlike the abstract callbacks every subclass must
     * implement.
     */
    public void onSuccess(TResponse deserializedTResponse) { }

    public abstract void onFinish();

    /**
     * Logs the error response.
     *
     * @param e The API error to log.
     */
    public void logErrorResponse(final ApiError e) {
        // Logs only when text is present; e must not be null.
        if (e.getText() != null)
            Log.e(LIB_TAG, "Status code: " + e.getStatusCode() + " Desc: " + e.getDescription() + " Text: " + e.getText());
    }

    /**
     * Logs the details of a server error.
     *
     * @param e The server error to log details for.
     */
    public void logErrorDetails(final ServerError e) {
        // Same rule as logErrorResponse: no text, nothing logged.
        if (e.getText() != null)
            Log.e(LIB_TAG, "Status code: " + e.getStatusCode() + " Desc: " + e.getDescription() + " Text: " + e.getText());
    }

    /**
     * Empty by default; override only when the auth type is needed.
     */
    public void onHeaders(final AuthType authType) { }


}
