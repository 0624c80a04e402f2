/*
 * Gson fills key and value from the JSON fields of the same names; a field that is absent stays
 * null.
 */
package details;

import com.google.gson.annotations.SerializedName;

/**
 * One query parameter of a link.
 */
public class QueryParam {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
