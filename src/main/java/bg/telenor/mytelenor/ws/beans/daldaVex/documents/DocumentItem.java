/*
 * One entry of the documents list as Gson reads it: a title, an icon string and a DaldaVexAction
 * item, each null if its key is absent.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

public class DocumentItem {
  @SerializedName("title") private String title;
  @SerializedName("icon") private String icon;
  @SerializedName("actionItem") private DaldaVexAction actionItem;

  public DaldaVexAction getActionItem() {
    return actionItem;
  }

  public String getIcon() {
    return icon;
  }

  public String getTitle() {
    return title;
  }
}
