package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.NavigationAction;
import serialization.JsonKey;

/**
 * Defines a type of notification.
 */
public class TasNotice {
  @JsonKey("type") private String type;
  @JsonKey("text") private String text;
  @JsonKey("title") private String title;
  /**
   * This is a primitive boolean, so it is false unless the response sets it.
   */
  @JsonKey("allowDismiss") private boolean allowDismiss;
  @JsonKey("action") private NavigationAction action;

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
