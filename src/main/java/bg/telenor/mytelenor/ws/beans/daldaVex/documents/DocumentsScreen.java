/*
 * Result payload of the documents reply: a screen name, a title and a list of document items.
 * Cache and data validity times are inherited from CacheableResponse.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentsScreen extends CacheableResponse {
  @SerializedName("screenName") private String screenName;
  @SerializedName("title") private String title;
  /**
   * Null, not empty, when the reply has no items key, so callers iterating it must check first.
   */
  @SerializedName("items") private List<DocumentItem> items;

  public List<DocumentItem> getItems() {
    return items;
  }

  public String getScreenName() {
    return screenName;
  }

  public String getTitle() {
    return title;
  }
}
