/*
 * Collects core engine details from JSON into an immutable CoreInfo. The nested DocList text is
 * parsed through DocListInfo.fromString.
 */
package docreader.parse2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CoreInfo {
    public final String sdkVersion;
    public final String coreVersion;
    public final String coreMode;
    public final DocListInfo docList;

    private CoreInfo(String sdkVersion, String coreVersion, String coreMode, DocListInfo docList) {
        this.sdkVersion = sdkVersion;
        this.coreVersion = coreVersion;
        this.coreMode = coreMode;
        this.docList = docList;
    }

    @Nullable
    public static CoreInfo fromJson(@Nullable JSONObject json) {
        if (json == null)
            return null;

        String coreMode = json.optString("CoreMode");
        String coreVersion = json.optString("CoreVersion");
        DocListInfo docList = DocListInfo.fromString(json.optString("DocList"));

        // The SDK version is a fixed string rather than read from JSON. docList is null when
        // DocList is absent or cannot be parsed.
        return new CoreInfo("7.4.10090", coreVersion, coreMode, docList);
    }
}
