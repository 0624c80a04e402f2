package triphistory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import history.TravelHistoryItem;

/**
 * The trip history screen: its name, a title and text, and one entry per trip.
 */
public class TripHistory {

    @SerializedName("screenName")
    private String screenName;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("items")
    private List<TravelHistoryItem> items;

    public String getScreenName() {
        return screenName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public List<TravelHistoryItem> getItems() {
        return items;
    }
}
