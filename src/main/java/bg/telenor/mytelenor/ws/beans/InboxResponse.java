/*
 * Deserializes one inbox reply. The JSON "result" object becomes an InboxPage holding the message
 * list, header icons, a list of expired message ids and a delete timestamp. InboxPage is static
 * nested, so it can be created without an outer response.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import app.inbox.InboxMessage;
import java.util.List;
import app.ui.models.HeaderIcon;

public class InboxResponse extends AuthStatusResponse {

    @SerializedName("result")
    private InboxPage result;

    public InboxPage getResult() {
        return result;
    }

    public static class InboxPage {

        /**
         * Kept as the raw string from the server; nothing here parses it as a date.
         */
        @SerializedName("deleteTimestamp")
        private String deleteTimestamp;

        /**
         * The ids are boxed Longs. The list is null when the key is absent.
         */
        @SerializedName("expiredMessageIds")
        private List<Long> expiredMessageIds;

        @SerializedName("headerIcons")
        private List<HeaderIcon> headerIcons;

        @SerializedName("inboxMessages")
        private List<InboxMessage> messagesList;

        public String getDeleteTimestamp() {
            return deleteTimestamp;
        }

        public List<Long> getExpiredMessageIds() {
            return expiredMessageIds;
        }

        public List<HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public List<InboxMessage> getMessagesList() {
            return messagesList;
        }
    }
}
