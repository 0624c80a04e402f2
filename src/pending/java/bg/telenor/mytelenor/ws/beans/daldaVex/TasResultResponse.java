package bg.telenor.mytelenor.ws.beans.daldaVex;

import auth.BaseResponse;
import serialization.JsonKey;

/**
 * Response that holds the consent data read from the result key.
 */
public class TasResultResponse extends BaseResponse {
  @JsonKey("result") ConsentData result;

  public ConsentData getResult() {
    return result;
  }
}
