/*
 * Outgoing notification payload that is built through setters only and serialized by Gson; the
 * class exposes no getters for its values.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class for handling transportation of a notification payload.
 */

public class NotificationPayload {

    @SerializedName("action")
    private String action;

    /**
     * Serialized under the key params as a list of Long values.
     */
    @SerializedName("params")
    private List<Long> messageParams;

    /**
     * Kept as a string and passed through without any parsing or format check.
     */
    @SerializedName("referenceTimestamp")
    private String referenceTimestamp;

    @SerializedName("type")
    private String type;

    //region SETTERS
    public void setAction(String action) {
        this.action = action;
    }

    public void setMessageParams(List<Long> messageParams) {
        this.messageParams = messageParams;
    }

    public void setReferenceTimestamp(String referenceTimestamp) {
        this.referenceTimestamp = referenceTimestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
    //endregion
}
