package promotion;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows a promotion.
 */
public class PromotionItem extends TasBaseItem {
  private final Promotion data;

  public PromotionItem(Promotion data, String type) {
    this.data = data;
    this.type = type;
  }

  public Promotion getData() {
    return data;
  }
}
