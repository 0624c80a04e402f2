package app.popup;

import java.io.Serializable;

/**
 * Serializing this also writes the nested button and image, so any nested type added here must
 * implement Serializable too.
 */
public class PopUpContent implements Serializable {

    @Ah.c_2("title")            private String title;
    @Ah.c_2("notes")            private String text;
    @Ah.c_2("popUpType")        private String popUpType;
    @Ah.c_2("buttonItem")       private PopUpButton buttonItem;
    @Ah.c_2("imageItem")        private PopUpImage imageItem;
    /**
     * Primitive flags default to false when never set.
     */
    @Ah.c_2("inAppReview")      private boolean inAppReview;
    @Ah.c_2("needCloseButton")  private boolean needCloseButton;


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
