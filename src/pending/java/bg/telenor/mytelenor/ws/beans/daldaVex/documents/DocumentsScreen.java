package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;
import serialization.JsonKey;

import java.util.List;

/**
 * Extends CacheableResponse, which supplies the times DocumentsResponse reports. items stays null
 * unless it is set.
 */
public class DocumentsScreen extends CacheableResponse {
  @JsonKey("screenName") private String screenName;
  @JsonKey("title") private String title;
  @JsonKey("items") private List<DocumentItem> items;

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
