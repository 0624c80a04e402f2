/*
 * Describes a POST to "confirmTripTravelersTAS" that sends the contract owner and the list of
 * travelers, all as Traveler objects, under their Gson names.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.confirmTrip;

import com.google.gson.annotations.SerializedName;

import app.webservice.HttpMethod;

import bg.telenor.mytelenor.ws.beans.ServiceRequest;

import java.util.List;

import app.model3.Traveler;

public class ConfirmTripRequest extends ServiceRequest {
    @SerializedName("contractOwner")
    Traveler contractOwner;
    @SerializedName("travelers")
    List<Traveler> travelers;

    /**
     * The list is stored by reference, not copied. Neither argument is checked for null.
     */
    public ConfirmTripRequest(Traveler contractOwner, List<Traveler> travelers) {
        this.contractOwner = contractOwner;
        this.travelers = travelers;
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "confirmTripTravelersTAS";
    }
}
