package history;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a trip: a title and its text.
 */
public class HistoryItem {

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
