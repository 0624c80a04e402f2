/*
 * Describes a POST to "manageTravelerTAS" that sends an action string, the traveler, and the
 * previous state in oldTraveler. Nothing here limits which action strings are allowed.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import app.model3.Traveler;

import com.google.gson.annotations.SerializedName;

public class ManageTravelerRequest extends ServiceRequest {
    @SerializedName("action")
    String action;
    @SerializedName("traveler")
    Traveler traveler;
    @SerializedName("oldTraveler")
    Traveler oldTraveler;

    /**
     * No argument is checked. With Gson's default settings, a null oldTraveler or traveler is left
     * out of the JSON.
     */
    public ManageTravelerRequest(String action, Traveler traveler, Traveler oldTraveler) {
        this.action = action;
        this.traveler = traveler;
        this.oldTraveler = oldTraveler;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "manageTravelerTAS";
    }
}
