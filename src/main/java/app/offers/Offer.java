package app.offers;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of a carousel: the image it shows.
 */
public class Offer {

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
