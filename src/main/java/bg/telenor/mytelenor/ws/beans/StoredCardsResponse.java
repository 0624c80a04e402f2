/*
 * Gson binding for the stored payment cards reply. The "result" object holds the card list, a
 * token naming the card to preselect, header icons, and the labels and texts for the delete button
 * and the subscribe section. It reports no cache or data times, and both classes implement
 * Serializable.
 */
package bg.telenor.mytelenor.ws.beans;

import app.ui.models.HeaderIcon;
import auth.AuthStatusResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoredCardsResponse extends AuthStatusResponse implements Serializable {

    @SerializedName("result")
    private StoredCards storedCardsResponse;

    public StoredCards getResult(){
        return storedCardsResponse;
    }
    public static class StoredCards implements Serializable{

        @SerializedName("deleteCardBtnLabel")
        private String deleteCardBtnLabel;

        @SerializedName("headerIcons")
        private List<HeaderIcon> headerIcons;

        /**
         * Token of the card to select first. It is null when the reply sends none.
         */
        @SerializedName("preselectCardToken")
        private String preselectCardToken;

        @SerializedName("storedCards")
        private List<CardDetails> storedCardList;

        @SerializedName("subscribeDetailsText")
        private String subscribeDetailsText;

        @SerializedName("subscribeDetailsTitle")
        private String subscribeDetailsTitle;

        @SerializedName("subscribeTitle")
        private String subscribeTitle;

        public String getDeleteCardButtonLabel() {
            return deleteCardBtnLabel;
        }

        public List<HeaderIcon> getHeaderIcons() {
            return headerIcons;
        }

        public String getPreselectCardToken() {
            return preselectCardToken;
        }

        /**
         * Null when "storedCards" is absent. Callers get no empty default.
         */
        public List<CardDetails> getStoredCardList() {
            return storedCardList;
        }

        public String getSubscribeDetailsText() {
            return subscribeDetailsText;
        }

        public String getSubscribeDetailsTitle() {
            return subscribeDetailsTitle;
        }

        public String getSubscribeTitle() {
            return subscribeTitle;
        }
    }
}
