/*
 * One row of a tile's table with a left and a right link; either is null when the JSON omits that
 * column.
 */
package app.subscriber;

import com.google.gson.annotations.SerializedName;

public class SubscriberTableRow {
    @SerializedName("colLeft")
    private SubscriberLink colLeft;
    @SerializedName("colRight")
    private SubscriberLink colRight;

    public SubscriberLink getColLeft() {
        return colLeft;
    }

    public SubscriberLink getColRight() {
        return colRight;
    }
}
