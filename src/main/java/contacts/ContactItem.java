package contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One contact. type is "email" or "phone"; text holds the address or the number.
 */
public class ContactItem implements Serializable {
  @SerializedName("type") private String type;
  @SerializedName("iconUrl") private String iconUrl;
  @SerializedName("title") private String title;
  @SerializedName("text") private String text;
  @SerializedName("additionalText") private String additionalText;

  public String getType() {
    return type;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getText() {
    return text;
  }

  public String getAdditionalText() {
    return additionalText;
  }
}
