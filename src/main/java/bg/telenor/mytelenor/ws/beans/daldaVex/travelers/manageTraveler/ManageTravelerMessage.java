/*
 * The message returned after a traveler change: a text and a color string for it.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler;

import com.google.gson.annotations.SerializedName;

public class ManageTravelerMessage {

    @SerializedName("text")
    private String text;
    @SerializedName("textColor")
    private String textColor;

    public String getText() {
        return text;

    }

}
