/*
 * Holds a certificate's NotAfter and NotBefore values as DataValue objects, each null when its key
 * is absent or not an object.
 */
package app.docresult;

import org.json.JSONObject;

public class Validity {

    public DataValue notAfter, notBefore;

    public static Validity parse(JSONObject object) {
        if (object != null) {
            Validity result = new Validity();
            result.notAfter = DataValue.parse(object.optJSONObject("NotAfter"));
            result.notBefore = DataValue.parse(object.optJSONObject("NotBefore"));
            return result;
        }
        return null;
    }
}
