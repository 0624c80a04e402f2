/*
 * Declares handlers that take an Android context, an API or server error and the gateway service,
 * plus a task for API errors.
 */
package app.gateway;

import errors.ApiError;
import errors.ServerError;
import tasks.Task;

import android.content.Context;

public class RequestHandler {
    public void handleRequest(Context context, ApiError error, GatewayService gatewayService, Task task) {
    	 throw null;
    }

    public void handleEvent(Context context, ServerError error, GatewayService gatewayService) {
    	throw null;
    }
}
