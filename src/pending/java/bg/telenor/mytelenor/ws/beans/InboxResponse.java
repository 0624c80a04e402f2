package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;
import app.inbox.InboxMessage;
import java.util.List;
import menus.HeaderIcon;

public class InboxResponse extends AuthStatusResponse {

    @c_2("result")
    private InboxPage result;

    public InboxPage getResult() {
        return result;
    }

    /**
     * Static nested class, so it can be built without an enclosing InboxResponse.
     */
    public static class InboxPage {

        /**
         * Kept as a String; it is not parsed into a date here.
         */
        @c_2("deleteTimestamp")
        private String deleteTimestamp;

        @c_2("expiredMessageIds")
        private List<Long> expiredMessageIds;

        @c_2("headerIcons")
        private List<HeaderIcon> headerIcons;

        @c_2("inboxMessages")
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
