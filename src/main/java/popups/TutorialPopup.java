package popups;

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tutorial shown once on the travel assistance About tab: an image, a title, an HTML description
 * and a button with its action.
 */
public class TutorialPopup implements Serializable {
  @SerializedName("title") private String title;
  @SerializedName("description") private String description;
  @SerializedName("imageUrl") private String imageUrl;
  @SerializedName("button") private Button button;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public Button getButton() {
    return button;
  }

  public static class Button implements Serializable {
    @SerializedName("label") private String label;
    @SerializedName("action") private DaldaVexAction action;

    public String getLabel() {
      return label;
    }

    public DaldaVexAction getAction() {
      return action;
    }
  }
}
