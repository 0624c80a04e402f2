package details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The target of a link entry: a base URL and the query parameters appended to it.
 */
public class InfoLink {

    @SerializedName("url")
    private String url;

    @SerializedName("params")
    private List<QueryParam> params;

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return url;
    }

    public List<QueryParam> getParams() {
        return params;
    }
}
