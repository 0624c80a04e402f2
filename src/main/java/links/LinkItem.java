/*
 * A link parsed by Gson from its iconUrl, label and url keys; Serializable, so a LinksList holding
 * a list of these serializes whole.
 */
package links;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkItem implements Serializable {
  @SerializedName("iconUrl") private String iconUrl;
  @SerializedName("label") private String label;
  @SerializedName("url") private String url;

  public String getIconUrl() {
    return iconUrl;
  }

  public String getLabel() {
    return label;
  }

  public String getUrl() {
    return url;
  }
}
