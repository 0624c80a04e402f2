/*
 * Gson-parsed display content whose four fields keep their JSON key names and stay null when a key
 * is absent; Serializable, so objects holding it serialize whole.
 */
package menumodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What an offer, shortcut or notification shows: its title, texts and image.
 */
public class MenuContent implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("text")
    private String text;

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Only the title can be changed after parsing; the other fields have getters only.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
