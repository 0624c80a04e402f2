package contacts;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;

/**
 * List row of the About tab that shows a contacts card.
 */
public class ContactsItem extends TasBaseItem {
  private final Contacts data;

  public ContactsItem(Contacts data, String type) {
    this.data = data;
    this.type = type;
  }

  public Contacts getData() {
    return data;
  }
}
