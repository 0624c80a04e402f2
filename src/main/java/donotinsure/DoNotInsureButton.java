package donotinsure;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "do not insure me" button; its action is the confirmation shown before the request.
 */
public class DoNotInsureButton implements Serializable {
  @SerializedName("buttonText") private String buttonText;
  @SerializedName("action") private DoNotInsureContent action;

  public String getButtonText() {
    return buttonText;
  }

  public DoNotInsureContent getAction() {
    return action;
  }
}
