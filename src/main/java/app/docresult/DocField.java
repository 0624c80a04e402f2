package app.docresult;

import org.json.JSONObject;

public class DocField {

    private int fieldType;

    private String data = "";

    /**
     *  Parse JSON of DocField class.
     *
     * @param object json object with DocField.
     * @return object DocField.
     */
    public static DocField parse(JSONObject object) {
        if (object == null) return null;
        DocField field = new DocField();
        // The explicit default keeps data non-null and empty when the key is absent, matching its
        // initializer.
        field.data = object.optString("Data", "");
        field.fieldType = object.optInt("FieldType");
        return field;
    }
}
