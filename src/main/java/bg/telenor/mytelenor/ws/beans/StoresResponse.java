package bg.telenor.mytelenor.ws.beans;

import app.ui.models.Popup;
import auth.AuthStatusResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Neither this class nor StoresResult is cacheable or a ResultInfo, so store results carry no
 * timestamp or expiry.
 */
public class StoresResponse extends AuthStatusResponse {

    @SerializedName("result")
    private StoresResult result;

    public StoresResult getResult() {
        return result;
    }

    public class StoresResult {

        @SerializedName("confirmationPopup")
        private Popup confirmationPopup;

        @SerializedName("stores")
        private List<ShopLocation> storeList;

        public Popup getConfirmationPopup() {
            return confirmationPopup;
        }

        public List<ShopLocation> getStores() {
            return storeList;
        }
    }
}
