/*
 * Base for API requests whose base path is "/v1" unless a subclass overrides getBasePath.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.BaseApiRequest;

public abstract class ServiceRequest extends BaseApiRequest {

	@Override
	public String getBasePath() {
		return "/v1";
	}
}
