package scrollbar;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows the banner carousel.
 */
public class ScrollbarItem extends TasBaseItem {
  private final Scrollbar data;

  public ScrollbarItem(Scrollbar data, String type) {
    this.data = data;
    this.type = type;
  }

  public Scrollbar getData() {
    return data;
  }
}
