/*
 * Holds a file's raw Data string with its Length, Status and Type; DataFile fills fileData from
 * the FileData key, and a missing key leaves that field null.
 */
package app.docresult;

import org.json.JSONObject;

public class FileData {

    public String data;

    public int length;

    public long status;

    public int type;

    public static FileData parse(JSONObject object) {
        if (object != null) {
            FileData result = new FileData();
            result.data = object.optString("Data");
            result.length = object.optInt("Length");
            result.status = object.optLong("Status");
            result.type = object.optInt("Type");
            return result;
        }
        return null;
    }
}
