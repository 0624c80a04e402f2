package stickynote;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows a sticky note.
 */
public class StickyNoteItem extends TasBaseItem {
  private final StickyNote data;

  public StickyNoteItem(StickyNote data, String type) {
    this.data = data;
    this.type = type;
  }

  public StickyNote getData() {
    return data;
  }
}
