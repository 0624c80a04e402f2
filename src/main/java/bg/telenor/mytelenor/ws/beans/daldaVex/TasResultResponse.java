/*
 * Auth-status response whose result field Gson fills with ConsentData; it stays null when the
 * reply has no result key.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import auth.AuthStatusResponse;
import com.google.gson.annotations.SerializedName;

public class TasResultResponse extends AuthStatusResponse {
  @SerializedName("result") ConsentData result;

  public ConsentData getResult() {
    return result;
  }
}
