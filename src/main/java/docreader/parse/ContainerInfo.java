/*
 * Holds three integers read from one result container: result_type, light and page_idx. Each is 0
 * when absent, and a null object gives null.
 */
package docreader.parse;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import org.json.JSONObject;

class ContainerInfo {
    public static ContainerInfo fromJson(JSONObject json) {
        if (json == null)
            return null;

        ContainerInfo containerInfo = new ContainerInfo();

        try {
            containerInfo.resultType = json.optInt("result_type");
            containerInfo.light = json.optInt("light");
            containerInfo.pageIndex = json.optInt("page_idx");
        } catch (Exception e) {
            // Any exception is logged and gives null, which parseRawResults treats as a container
            // to skip.
            DocumentReaderImpl.getInstance().helper.logException(e);
            return null;
        }

        return containerInfo;
    }

    int resultType;
    int pageIndex;
    int light;
}
