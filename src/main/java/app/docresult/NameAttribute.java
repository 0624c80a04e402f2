/*
 * Pairs an attribute Type string with its DataValue; value is null when the Value key is missing
 * or not an object.
 */
package app.docresult;

import org.json.JSONObject;

public class NameAttribute {

    public String type;

    public DataValue value;

    public static NameAttribute parse(JSONObject object) {
        if (object != null) {
            NameAttribute result = new NameAttribute();
            result.type = object.optString("Type");
            result.value = DataValue.parse(object.optJSONObject("Value"));
            return result;
        }
        return null;
    }
}
