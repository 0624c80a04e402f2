package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import auth.AuthStatusResponse;
import caching.ResultInfo;
import com.google.gson.annotations.SerializedName;

public class DocumentsResponse extends AuthStatusResponse implements ResultInfo {
  @SerializedName("result") DocumentsScreen result;

  /**
   * Both times are delegated to the result. getCacheValidityTime yields 0 without it;
   * getDataValidityTime needs result to be present.
   */
  @Override public long getCacheValidityTime() {
    return result == null ? 0 : result.getCacheValidityTime();
  }

  @Override public long getDataValidityTime() {
    return result.getDataValidityTime();
  }

  public DocumentsScreen getResult() {
    return result;
  }
}
