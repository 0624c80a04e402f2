package popup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The confirmation the backend sends along with a traveller that may be deleted
 * ("confirmDeletePopup"). Serializable because Traveler, which holds it, is.
 */
public class ConfirmPopup implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("positiveText")
    private String positiveText;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }
}
