package home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.shortcuts.Badge;

/**
 * What a shortcut shows: its title in its colour, its image and an optional badge.
 */
public class ShortcutContent implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("titleColor")
    private String titleColor;

    @SerializedName("image")
    private String image;

    @SerializedName("badge")
    private Badge badge;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getImage() {
        return image;
    }

    public Badge getBadge() {
        return badge;
    }
}
