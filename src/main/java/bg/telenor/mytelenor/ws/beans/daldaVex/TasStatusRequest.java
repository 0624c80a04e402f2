/*
 * Forcible POST to the tasStatus path whose JSON type field names the tab to fetch.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;
import com.google.gson.annotations.SerializedName;
import app.webservice.HttpMethod;

public class TasStatusRequest extends ForcibleRequest {

  @SerializedName("type") private String type;

  public TasStatusRequest(String tab) {
    // A null tab falls back to tasAboutTab, so new TasStatusRequest(null) asks for that tab. Any
    // other string, even an empty one, is sent unchanged.
    if(tab == null) {
      this.type = "tasAboutTab";
    } else {
      this.type = tab;
    }
  }

  @Override public HttpMethod getHttpMethod() {
    return HttpMethod.POST;
  }

  @Override public String getPath() {
    return "tasStatus";
  }
}
