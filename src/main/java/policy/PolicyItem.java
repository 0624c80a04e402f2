package policy;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the My policy tab (a screen of the policy or one of its documents).
 */
public class PolicyItem implements Serializable {
  @SerializedName("title") private String title;
  @SerializedName("icon") private String icon;
  @SerializedName("action") private DaldaVexAction action;

  public String getTitle() {
    return title;
  }

  public String getIcon() {
    return icon;
  }

  public DaldaVexAction getAction() {
    return action;
  }
}
