package bg.telenor.mytelenor.ws.beans.daldaVex;

import serialization.JsonKey;

/**
 * Only title is exposed. type is read by key but has no getter.
 */
public class TabTitle {
  @JsonKey("type") private String type;
  @JsonKey("title") private String title;

  public String getTitle() {
    return title;
  }
}
