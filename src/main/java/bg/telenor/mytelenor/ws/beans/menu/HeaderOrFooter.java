/*
 * Mutable Gson model for a menu header or footer, holding an image, text, a type string and a
 * navigation action. Every field can be read and set.
 */
package bg.telenor.mytelenor.ws.beans.menu;

import bg.telenor.mytelenor.ws.beans.NavigationAction;
import com.google.gson.annotations.SerializedName;

public class HeaderOrFooter {
  @SerializedName("action") private NavigationAction action;
  @SerializedName("img") private String img;
  @SerializedName("text") private String text;
  @SerializedName("type") private String type;

  public NavigationAction getAction() {
    return action;
  }

  public String getImg() {
    return img;
  }

  public String getText() {
    return text;
  }

  /**
   * getActionType, getId and getType all return the same type field, and getActionValue returns
   * the same action as getAction. Calling setType or setAction therefore changes every matching
   * getter at once.
   */
  public String getActionType() {
    return type;
  }

  public NavigationAction getActionValue() {
    return action;
  }

  /** The action type, as the screens that open a banner read it. */
  public String getId() {
    return type;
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
