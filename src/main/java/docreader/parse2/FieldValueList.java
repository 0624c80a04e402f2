/*
 * Flattens a fieldList array, whose entries each hold a valueList, into one list of FieldValue
 * objects ordered by field and then by value. Each value may first receive its parent's fieldType
 * and is then parsed by FieldValue.fromJson. Non-object entries, fields without a valueList, and
 * values that fail to parse are skipped. For non-null input the result is never null, only
 * possibly empty.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldValueList {
    public List<FieldValue> values = new ArrayList<>();

    @Nullable
    public static FieldValueList fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        FieldValueList ret = new FieldValueList();
        List<FieldValue> values = new ArrayList<>();
        JSONArray fieldList = json.optJSONArray("fieldList");
        if (fieldList != null) {
            for (int i = 0; i < fieldList.length(); i++) {
                JSONObject fieldJson = fieldList.optJSONObject(i);
                if (fieldJson != null) {
                    JSONArray valueList = fieldJson.optJSONArray("valueList");
                    if (valueList != null) {
                        for (int j = 0; j < valueList.length(); j++) {
                            JSONObject valueJson = valueList.optJSONObject(j);
                            if (valueJson != null) {
                                // values inherit the field type of their parent field when they lack one
                                try {
                                    // Writing into valueJson changes the caller's JSON. If the
                                    // parent also lacks fieldType, optInt yields 0, so the value
                                    // ends up with type 0 instead of the 201 default in
                                    // FieldValue.fromJson.
                                    if (!valueJson.has("fieldType"))
                                        valueJson.put("fieldType", fieldJson.optInt("fieldType"));
                                } catch (JSONException e) {
                                    // A failed put is only logged, and parsing continues with the
                                    // value as it was.
                                    DocumentReaderImpl.getInstance().helper.log(e);
                                }
                                FieldValue value = FieldValue.fromJson(valueJson);
                                if (value != null)
                                    values.add(value);
                            }
                        }
                    }
                }
            }
        }
        ret.values = values;
        return ret;
    }
}
