/*
 * Carries the content of one pop-up as Gson reads it: title, body text, pop-up type, a button, an
 * image and two flags. Because it is Serializable, its nested button and image are written along
 * with it. Gson leaves the button or image null when the JSON omits them.
 */
package app.popup;

import java.io.Serializable;

public class PopUpContent implements Serializable {

    @com.google.gson.annotations.SerializedName("title")            private String title;
    /**
     * The body text arrives under the JSON key notes, not text.
     */
    @com.google.gson.annotations.SerializedName("notes")            private String text;
    @com.google.gson.annotations.SerializedName("popUpType")        private String popUpType;
    @com.google.gson.annotations.SerializedName("buttonItem")       private PopUpButton buttonItem;
    @com.google.gson.annotations.SerializedName("imageItem")        private PopUpImage imageItem;
    /**
     * Gson leaves primitive booleans false when the key is absent, so both flags default to off.
     */
    @com.google.gson.annotations.SerializedName("inAppReview")      private boolean inAppReview;
    @com.google.gson.annotations.SerializedName("needCloseButton")  private boolean needCloseButton;


    public PopUpButton getButtonItem() {
        return buttonItem;
    }

    public PopUpImage getImageItem() {
        return imageItem;
    }

    public boolean isInAppReview() {
        return inAppReview;
    }

    public boolean isNeedCloseButton() {
        return needCloseButton;
    }

    public String getPopUpType() {
        return popUpType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
