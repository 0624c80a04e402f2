/*
 * Gson fills these classes from JSON, each field from the key named in its @SerializedName. No
 * setters exist, so the values come only from deserialization and the getters return them
 * unchanged; a key missing from the JSON leaves its field null, or false for a boolean. The nested
 * Header, Dialog and Config classes are filled the same way from their own JSON objects.
 */
package about;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasCard;
import com.google.gson.annotations.SerializedName;
import popups.TutorialPopup;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the travel assistance About tab: the status header, the cards shown below it, the
 * tutorial popup, the deactivation confirmation and the tab configuration. It travels in a
 * fragment's arguments, so every part is Serializable.
 */
public class AboutContent implements Serializable {
  @SerializedName("header") private Header header;
  /**
   * The getter returns this same list, so a change made through it is visible to every other
   * holder of this object.
   */
  @SerializedName("cards") private List<TasCard> cards;
  @SerializedName("tutorial") private TutorialPopup tutorial;
  @SerializedName("deactivationDialog") private Dialog deactivationDialog;
  @SerializedName("config") private Config config;

  public Header getHeader() {
    return header;
  }

  public List<TasCard> getCards() {
    return cards;
  }

  public TutorialPopup getTutorial() {
    return tutorial;
  }

  public Dialog getDeactivationDialog() {
    return deactivationDialog;
  }

  public Config getConfig() {
    return config;
  }

  public static class Header implements Serializable {
    @SerializedName("iconUrl") private String iconUrl;
    @SerializedName("title") private String title;
    @SerializedName("status") private String status;
    @SerializedName("statusColor") private String statusColor;
    @SerializedName("buttonText") private String buttonText;
    /**
     * Filled from the JSON key "isActive"; when the key is absent the header reads as not active.
     */
    @SerializedName("isActive") private boolean active;
    /**
     * Filled from the JSON key "isButtonEnabled"; when the key is absent it reads false, so the
     * button counts as disabled.
     */
    @SerializedName("isButtonEnabled") private boolean buttonEnabled;

    public String getIconUrl() {
      return iconUrl;
    }

    public String getTitle() {
      return title;
    }

    public String getStatus() {
      return status;
    }

    public String getStatusColor() {
      return statusColor;
    }

    public String getButtonText() {
      return buttonText;
    }

    public boolean isActive() {
      return active;
    }

    public boolean isButtonEnabled() {
      return buttonEnabled;
    }
  }

  public static class Dialog implements Serializable {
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

  public static class Config implements Serializable {
    /**
     * When the config object or this key is missing, getConfig() gives null or isShowTabs() gives
     * false; callers have to handle both cases.
     */
    @SerializedName("showTabs") private boolean showTabs;

    public boolean isShowTabs() {
      return showTabs;
    }
  }
}
