/*
 * Holds a promotion's icon, title and description, which Gson fills from the matching JSON keys
 * and only the getters read; PromotionItem wraps one as an About tab row.
 */
package promotion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {
  @SerializedName("icon") private String icon;
  @SerializedName("title") private String title;
  @SerializedName("description") private String description;

  public String getIcon() {
    return icon;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }
}
