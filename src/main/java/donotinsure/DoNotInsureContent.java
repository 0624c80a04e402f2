/*
 * Gson fills title, message and button text from the JSON keys of the same names. The getters
 * return them as stored, or null when a key is absent.
 */
package donotinsure;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Confirmation dialog of the do-not-insure request.
 */
public class DoNotInsureContent implements Serializable {
  @SerializedName("title") private String title;
  @SerializedName("message") private String message;
  @SerializedName("buttonText") private String buttonText;

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public String getButtonText() {
    return buttonText;
  }
}
