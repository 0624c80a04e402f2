package contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A label above a list of contacts (phone numbers and e-mail addresses).
 */
public class Contacts implements Serializable {
  @SerializedName("label") private String label;
  @SerializedName("contacts") private List<ContactItem> contacts;

  public String getLabel() {
    return label;
  }

  public List<ContactItem> getContacts() {
    return contacts;
  }
}
