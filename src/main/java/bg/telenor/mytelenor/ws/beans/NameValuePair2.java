/*
 * Holds a name and value pair read by Gson; the fields are package-private and have getters only.
 */
package bg.telenor.mytelenor.ws.beans;

public class NameValuePair2 {
    @com.google.gson.annotations.SerializedName("name")
    String name;

    @com.google.gson.annotations.SerializedName("value")
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
