/*
 * Request whose JSON body carries a consent id and channel. It is sent as a POST to the
 * consentStatus path.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;
import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class ConsentStatusRequest extends ServiceRequest {
  @SerializedName("consentId") private String consentId;
  @SerializedName("channel") private String channel;

  /**
   * Both values are stored exactly as passed, and no null check is made here.
   */
  public ConsentStatusRequest(String consentId, String channel) {
    this.consentId = consentId;
    this.channel = channel;
  }

  @Override public HttpMethod getHttpMethod() {
    return HttpMethod.POST;
  }

  @Override public String getPath() {
    return "consentStatus";
  }
}
