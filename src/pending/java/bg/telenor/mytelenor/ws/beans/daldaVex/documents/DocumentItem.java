package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import serialization.JsonKey;

/**
 * One read-only entry of the documents screen list, holding a title, an icon and an action.
 */
public class DocumentItem {
  @JsonKey("title") private String title;
  @JsonKey("icon") private String icon;
  @JsonKey("actionItem") private DaldaVexAction actionItem;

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
