/*
 * Parses one file read from the chip: its FileData payload, identifiers and statuses, three
 * integer lists naming document fields, notifications and an optional security-object certificate.
 * ApplicationInfo2.parse calls it for each Files element. The four arrays are read the same way,
 * each dropping elements that cannot be read as numbers. Every list starts empty, so it is
 * non-null whatever the JSON holds.
 */
package app.docresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataFile {

    public List<Long> notifications;
    /**
     * Filled from DocFields_Text, DocFields_Graphics and DocFields_Originals respectively, keeping
     * array order.
     */
    public List<Integer> textFields, graphicFields, originalFields;
    public FileData fileData;
    public String fileId;
    public long paStatus, readingStatus;
    public int readingTime, type;
    public SecurityCertificates securityCertificates;

    /** Constructor of DataFile object. */
    public DataFile() {
        this.notifications = new ArrayList<>();
        this.textFields = new ArrayList<>();
        this.graphicFields = new ArrayList<>();
        this.originalFields = new ArrayList<>();
    }

    /**
     *  Parse JSONObject to DataFile.
     *
     * @param object contains data file from JSON.
     * @return object DataFile.
     */
    public static DataFile parse(JSONObject object) {
        // A null argument returns null; any other object yields a DataFile even if every key is
        // missing.
        if (object != null) {
            DataFile result = new DataFile();
            result.fileData = FileData.parse(object.optJSONObject("FileData"));
            result.fileId = object.optString("FileID");
            result.paStatus = object.optInt("PA_Status");
            result.readingStatus = object.optLong("ReadingStatus");
            result.readingTime = object.optInt("ReadingTime");
            result.type = object.optInt("Type");
            JSONArray array = object.optJSONArray("DocFields_Originals");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // -100500 is the default optInt returns for a non-numeric element; with [3,
                    // "x", 5] the list becomes 3, 5.
                    int n = array.optInt(i, -100500);
                    if (n != -100500) result.originalFields.add(n);
                }
            }
            array = object.optJSONArray("DocFields_Graphics");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    int n = array.optInt(i, -100500);
                    if (n != -100500) result.graphicFields.add(n);
                }
            }
            array = object.optJSONArray("DocFields_Text");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    int n = array.optInt(i, -100500);
                    if (n != -100500) result.textFields.add(n);
                }
            }
            array = object.optJSONArray("Notifications");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    long n = array.optLong(i, -100500);
                    if (n != -100500) result.notifications.add(n);
                }
            }
            JSONObject certificates = object.optJSONObject("SecurityObject_Certificates");
            // Without the SecurityObject_Certificates key, securityCertificates stays null, so
            // callers must check it.
            if (certificates != null) result.securityCertificates = SecurityCertificates.parse(certificates);
            return result;
        }
        return null;
    }
}
