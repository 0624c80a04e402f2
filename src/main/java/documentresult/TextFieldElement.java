/*
 * Builds a text field result element from JSON. The shared codes come from ResultElement.parse.
 * The field and reference rectangles, light and type codes, reserved values and two OCR strings
 * are then read from their keys. ResultPage.parse uses it for pages of type 64.
 */
package documentresult;

import org.json.JSONObject;

import docreader.parse2.Borders;

public class TextFieldElement extends ResultElement {

    public int etalonFieldType;
    public int etalonLightType;
    public int etalonResultType;
    public int lightType;
    public int reserved1;
    public int reserved2;

    public String etalonResultOcr = "";

    public String securityTextResultOcr = "";
    public Borders fieldRect;
    public Borders etalonFieldRect;

    public static TextFieldElement parseField(JSONObject jObj) {
        if (jObj == null) return null;

        final ResultElement resultElement = ResultElement.parse(jObj);
        TextFieldElement field = new TextFieldElement();

        if (resultElement != null) {
            field.result = resultElement.result;
            field.elementType = resultElement.elementType;
            field.diagnose = resultElement.diagnose;
        }

        // Both rectangles are exactly what Borders.fromJson returns for their keys, with no
        // default instance like the one RectElement starts with.
        field.etalonFieldRect = Borders.fromJson(jObj.optJSONObject("EtalonFieldRect"));
        field.fieldRect = Borders.fromJson(jObj.optJSONObject("FieldRect"));
        // Missing int keys read as 0 through optInt, so a stored 0 cannot be told apart from an
        // absent key.
        field.etalonFieldType = jObj.optInt("EtalonFieldType");
        field.etalonLightType = jObj.optInt("EtalonLightType");
        // optString never yields null for a missing key, so both OCR strings stay non-null after
        // parsing.
        field.etalonResultOcr = jObj.optString("EtalonResultOCR");
        field.etalonResultType = jObj.optInt("EtalonResultType");
        field.lightType = jObj.optInt("LightType");
        field.reserved1 = jObj.optInt("Reserved1");
        field.reserved2 = jObj.optInt("Reserved2");

        field.securityTextResultOcr = jObj.optString("SecurityTextResultOCR");

        return field;
    }
}
