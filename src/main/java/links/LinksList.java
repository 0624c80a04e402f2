package links;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A title above a list of links (mostly the policy documents).
 */
public class LinksList implements Serializable {
  @SerializedName("title") private String title;
  @SerializedName("links") private List<LinkItem> links;

  public String getTitle() {
    return title;
  }

  public List<LinkItem> getLinks() {
    return links;
  }
}
