package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler;

import Ah.c_2;

/**
 * Result text after a traveler change, along with a color string.
 */
public class ManageTravelerMessage {

    @c_2("text")
    private String text;
    @c_2("textColor")
    private String textColor;

    public String getText() {
        return text;

    }

}
