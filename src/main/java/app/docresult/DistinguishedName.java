/*
 * Parses an issuer or subject name: the raw Data string, an optional FriendlyName value and the
 * Attributes list, each element turned into a NameAttribute in array order. Certificate and
 * SignerInfo both use it, and a null object yields null.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistinguishedName {

    public List<NameAttribute> attributes;

    public String data;

    public DataValue friendlyName;

    public DistinguishedName() {
        this.attributes = new ArrayList<>();
    }

    public static DistinguishedName parse(JSONObject object) {
        if (object != null) {
            DistinguishedName result = new DistinguishedName();
            result.data = object.optString("Data");
            result.friendlyName = DataValue.parse(object.optJSONObject("FriendlyName"));
            JSONArray attributes = object.optJSONArray("Attributes");
            if (attributes != null) {
                for (int i = 0; i < attributes.length(); i++) {
                    NameAttribute attribute = NameAttribute.parse(attributes.optJSONObject(i));
                    // Elements that are not JSON objects come back null from NameAttribute.parse
                    // and are left out.
                    if (attribute != null) result.attributes.add(attribute);
                }
            }
            return result;
        }
        return null;
    }
}
