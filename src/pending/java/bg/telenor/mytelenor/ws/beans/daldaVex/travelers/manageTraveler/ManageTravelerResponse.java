package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler;

import auth.AuthStatusResponse;

import Ah.c_2;

public class ManageTravelerResponse extends AuthStatusResponse {

    @c_2("result")
    ManageTravelerMessage message;

    /**
     * Returns the parsed "result" message, or null when none was set.
     */
    public ManageTravelerMessage getMessage2() {
        return message;
    }
}
