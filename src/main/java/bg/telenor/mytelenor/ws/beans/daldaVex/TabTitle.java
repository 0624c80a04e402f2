/*
 * Gson-mapped tab label whose type and title are read from JSON, but only the title has a getter.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import com.google.gson.annotations.SerializedName;

public class TabTitle {
  @SerializedName("type") private String type;
  @SerializedName("title") private String title;

  public String getTitle() {
    return title;
  }
}
