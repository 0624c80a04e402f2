package textitem;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows a short text.
 */
public class TextItem extends TasBaseItem {
  private final String text;

  public TextItem(String text, String type) {
    this.text = text;
    this.type = type;
  }

  public String getText() {
    return text;
  }
}
