package bg.telenor.mytelenor.ws.beans.menu;

import bg.telenor.mytelenor.ws.beans.NavigationAction;
import serialization.JsonKey;

/**
 * JSON bean for a menu header or footer entry. Fields are filled by key and have no defaults, so
 * any of them may be null.
 */
public class HeaderOrFooter {
  @JsonKey("action") private NavigationAction action;
  @JsonKey("img") private String img;
  @JsonKey("text") private String text;
  @JsonKey("type") private String type;

  public NavigationAction getAction() {
    return action;
  }

  public String getImg() {
    return img;
  }

  public String getText() {
    return text;
  }

  public String getType() {
    return type;
  }

  public void setAction(NavigationAction action) {
    this.action = action;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setType(String type) {
    this.type = type;
  }
}
