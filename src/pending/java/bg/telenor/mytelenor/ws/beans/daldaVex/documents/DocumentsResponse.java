package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import auth.BaseResponse;
import cache.TimedResponse;
import serialization.JsonKey;

public class DocumentsResponse extends BaseResponse implements TimedResponse {
  @JsonKey("result") DocumentsScreen result;

  /**
   * Both times are delegated to the result, so result must be present before either method is
   * called.
   */
  @Override public long getCacheTime() {
    return result.getCacheTime();
  }

  @Override public long getExpiryTime() {
    return result.getExpiryTime();
  }

  public DocumentsScreen getResult() {
    return result;
  }
}
