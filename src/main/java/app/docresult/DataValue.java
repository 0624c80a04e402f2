/*
 * Wraps a tagged value from the JSON: Data and Format default to empty strings, while Length, Type
 * and Status default to 0. Certificates, names, signer info and validity dates all reuse it.
 */
package app.docresult;

import org.json.JSONObject;

public class DataValue {

    public String data, format;

    public int length, type;

    public long status;

    public static DataValue parse(JSONObject object) {
        if (object != null) {
            DataValue result = new DataValue();
            result.data = object.optString("Data");
            result.length = object.optInt("Length");
            result.status = object.optLong("Status");
            result.type = object.optInt("Type");
            result.format = object.optString("Format");
            return result;
        }
        return null;
    }
}
