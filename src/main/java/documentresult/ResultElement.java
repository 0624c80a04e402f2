/*
 * Holds the result, element type and diagnose codes that every subclass parser copies after
 * calling parse.
 */
package documentresult;

import org.json.JSONObject;

public class ResultElement {

    public int result = 2;
    public int elementType;
    public int diagnose;

    public static ResultElement parse(JSONObject obj) {
        if (obj == null) return null;

        ResultElement resultElement = new ResultElement();
        // A missing ElementResult keeps 2, matching the field default, while a missing ElementType
        // gives -1 rather than 0.
        resultElement.result = obj.optInt("ElementResult", 2);
        resultElement.elementType = obj.optInt("ElementType", -1);
        resultElement.diagnose = obj.optInt("ElementDiagnose");

        return resultElement;
    }
}
