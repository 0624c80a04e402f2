package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import auth.BaseResponse;
import timing.TimedResponse;
import com.google.gson.annotations.SerializedName;

public class DocumentsResponse extends BaseResponse implements TimedResponse {
  @SerializedName("result") DocumentsScreen result;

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
