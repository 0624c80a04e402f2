/*
 * Reads the "result" object as a ManageTravelerMessage on top of the auth status fields.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler;

import auth.AuthStatusResponse;

import com.google.gson.annotations.SerializedName;

public class ManageTravelerResponse extends AuthStatusResponse {

    @SerializedName("result")
    ManageTravelerMessage message;

    /**
     * This separate name leaves the inherited getMessage, which returns the status message,
     * unchanged.
     */
    public ManageTravelerMessage getMessage2() {
        return message;
    }
}
