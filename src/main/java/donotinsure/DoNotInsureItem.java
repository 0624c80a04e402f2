package donotinsure;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows the do-not-insure button.
 */
public class DoNotInsureItem extends TasBaseItem {
  private final DoNotInsureButton data;

  public DoNotInsureItem(DoNotInsureButton data, String type) {
    this.data = data;
    this.type = type;
  }

  public DoNotInsureButton getData() {
    return data;
  }
}
