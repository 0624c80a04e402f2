/*
 * Describes a document list, built either from raw text via fromString or from a parsed object via
 * fromJson. fromString only parses and delegates to fromJson. All fields are final and set once in
 * the private constructor.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

public class DocListInfo {
    public final String id;
    public final String version;
    public final String exportDate;
    public final String description;
    public final int countriesNumber;
    public final int documentsNumber;
    /**
     * Boxed so that null can mean the size key was absent, unlike the count fields, which default
     * to 0.
     */
    public final Long size;

    private DocListInfo(String id, String version, String exportDate,
                       String description, int countriesNumber, int documentsNumber, Long size) {
        this.id = id;
        this.version = version;
        this.exportDate = exportDate;
        this.description = description;
        this.countriesNumber = countriesNumber;
        this.documentsNumber = documentsNumber;
        this.size = size;
    }

    @Nullable
    public static DocListInfo fromString(@Nullable String json) {
        // Null or empty text returns null without reaching the parser. Malformed text makes the
        // JSONObject constructor throw, which is reported and also gives null.
        if (json == null || json.isEmpty())
            return null;
        try {
            return fromJson(new JSONObject(json));
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.report(e);
            return null;
        }
    }

    @Nullable
    public static DocListInfo fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        int countriesNumber = json.optInt("countriesNumber");
        int documentsNumber = json.optInt("documentsNumber");
        String description = json.optString("description");
        String exportDate = json.optString("export_date");
        String version = json.optString("version");
        String id = json.optString("id");
        // has() is checked first because optLong alone would turn a missing size into 0.
        Long size = json.has("size") ? json.optLong("size") : null;

        return new DocListInfo(id, version, exportDate, description, countriesNumber, documentsNumber, size);
    }
}
