/*
 * Holds a Data and Type string pair, each an empty string when its key is missing; used for
 * certificate extensions and signed attributes.
 */
package app.docresult;

import org.json.JSONObject;

public class TypedData {

    public String data, type;

    public static TypedData parse(JSONObject object) {
        if (object != null) {
            TypedData result = new TypedData();
            result.data = object.optString("Data");
            result.type = object.optString("Type");
            return result;
        }
        return null;
    }
}
