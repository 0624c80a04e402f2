package history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One trip of the trip history: its title, its status in the status's own colour (an RGB string)
 * and the trip's entries.
 */
public class TravelHistoryItem {

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    @SerializedName("statusColor")
    private String statusColor;

    @SerializedName("historyItems")
    private List<HistoryItem> historyItems;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public List<HistoryItem> getHistoryItems() {
        return historyItems;
    }
}
