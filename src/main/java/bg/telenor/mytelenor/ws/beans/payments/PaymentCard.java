/*
 * Serializable payment card model that Gson fills from JSON with an action item plus text and
 * styling strings such as colors, button size, group and visual type. The expanded flag is local
 * view state. Being transient keeps it out of both JSON and Java serialization, so every parsed or
 * deserialized card starts collapsed.
 */
package bg.telenor.mytelenor.ws.beans.payments;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentCard implements Serializable {

  @SerializedName("actionItem") private DaldaVexAction actionItem;
  /**
   * These fields are package-private, so code in the payments package can read or set them
   * directly. The action item is private and reachable only through its getter.
   */
  @SerializedName("backgroundColor") String backgroundColor;
  @SerializedName("btnSize") String btnSize;
  @SerializedName("group") String group;
  @SerializedName("icon") String icon;
  @SerializedName("text") String text;
  @SerializedName("title") String title;
  @SerializedName("titleColor") String titleColor;
  @SerializedName("visualType") String visualType;

  private transient boolean isExpanded = false;

  public DaldaVexAction getActionItem() {
    return actionItem;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public String getBtnSize() {
    return btnSize;
  }

  public String getGroup() {
    return group;
  }

  public String getIcon() {
    return icon;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public String getTitleColor() {
    return titleColor;
  }

  public String getVisualType() {
    return visualType;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }
}
