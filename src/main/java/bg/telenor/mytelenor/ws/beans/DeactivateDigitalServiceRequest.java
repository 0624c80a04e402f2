/*
 * Sends a digital service id by POST to "deactivateDigitalService"; its getBasePath returns "/v1",
 * the same value ServiceRequest already gives.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class DeactivateDigitalServiceRequest extends ServiceRequest {

	/**
	 * Package-private rather than private, but still written to the body under "digitalServiceId".
	 */
	@com.google.gson.annotations.SerializedName("digitalServiceId")
	String digitalServiceId;
	
	public DeactivateDigitalServiceRequest(String digitalServiceId) {
		this.digitalServiceId = digitalServiceId;
	}
	
	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String getPath() {
		return "deactivateDigitalService";
	}

	@Override
	public String getBasePath() {
		return "/v1";
	}

}
