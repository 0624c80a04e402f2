/*
 * Holds a title and a type string read by Gson from keys of the same names; each getter returns
 * null when its key is absent.
 */
package bg.telenor.mytelenor.ws.beans;

public class TitleTypePair {

    @com.google.gson.annotations.SerializedName("title")
    private String title;

    @com.google.gson.annotations.SerializedName("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
