/*
 * Sends a service id by POST to "deactivateService", overriding the base path to "/v2" where the
 * digital-service request uses "/v1".
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class DeactivateServiceRequest extends ServiceRequest {

	@com.google.gson.annotations.SerializedName("serviceId")
	String serviceId;
	
	public DeactivateServiceRequest(String serviceId) {
		this.serviceId = serviceId;
	}
	
	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String getPath() {
		return "deactivateService";
	}

	@Override
	public String getBasePath() {
		return "/v2";
	}

}
