/*
 * Extends BaseService with response and status-update callbacks whose bodies are empty, so each
 * call returns without acting on its arguments.
 */
package app.gateway;

import android.content.Context;

import services.BaseService;
import messages.MessageType;

public class GatewayService extends BaseService {

    public void handleResponse(Context context, String operation, String response, MessageType type, boolean fromCache) {
        //DO NOTHING
    }
 
    public void handleStatusUpdate(Context context, String message, String buttonLabel, String title, MessageType type) {
		//DO NOTHING
	}


}
