/*
 * Gson-mapped notice with a type, title, text, an optional navigation action and a dismiss flag,
 * all read through getters only.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.NavigationAction;
import com.google.gson.annotations.SerializedName;

/**
 * Defines a type of notification.
 */
public class TasNotice {
  @SerializedName("type") private String type;
  @SerializedName("text") private String text;
  @SerializedName("title") private String title;
  /**
   * A primitive boolean, so a reply without allowDismiss leaves it false rather than null.
   */
  @SerializedName("allowDismiss") private boolean allowDismiss;
  @SerializedName("action") private NavigationAction action;

  public NavigationAction getAction() {
    return action;
  }

  public boolean isAllowDismiss() {
    return allowDismiss;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }
}
