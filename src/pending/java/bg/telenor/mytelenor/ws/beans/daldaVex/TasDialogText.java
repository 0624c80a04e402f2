package bg.telenor.mytelenor.ws.beans.daldaVex;

import serialization.JsonKey;

import java.io.Serializable;

/**
 * Serializable, read-only dialog text: title, body text and button label.
 */
public class TasDialogText implements Serializable {
  @JsonKey("btnLabel") private String btnLabel;
  @JsonKey("text") private String text;
  @JsonKey("title") private String title;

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
