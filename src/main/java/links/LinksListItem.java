package links;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows a links list.
 */
public class LinksListItem extends TasBaseItem {
  private final LinksList data;

  public LinksListItem(LinksList data, String type) {
    this.data = data;
    this.type = type;
  }

  public LinksList getData() {
    return data;
  }
}
