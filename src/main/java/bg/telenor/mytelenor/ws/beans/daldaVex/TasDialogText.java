/*
 * Serializable dialog text with a title, body text and button label, each mapped by Gson and null
 * when its key is missing.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TasDialogText implements Serializable {
  @SerializedName("btnLabel") private String btnLabel;
  @SerializedName("text") private String text;
  @SerializedName("title") private String title;

  public String getBtnLabel() {
    return btnLabel;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }
}
