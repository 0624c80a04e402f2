package apicore;

import android.util.Base64;

import app.webservice.HttpMethod;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of every backend request: where it goes (base URL, API version path, endpoint), its headers
 * and its body. The base URL and the default version path are set once at start-up.
 */
public abstract class ServiceNameProvider {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private static String baseUrl;
    private static String apiPrefix = "";

    /**
     * transient keeps the headers out of the JSON body.
     */
    private final transient Map<String, String> headers = new LinkedHashMap<>();

    public static void setBaseUrl(String baseUrl) {
        ServiceNameProvider.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setApiPrefix(String apiPrefix) {
        ServiceNameProvider.apiPrefix = apiPrefix;
    }

    public static String getApiPrefix() {
        return apiPrefix;
    }

    public abstract HttpMethod getHttpMethod();

    /**
     * The endpoint name, e.g. "customer".
     */
    public String getPath() {
        return null;
    }

    /**
     * The API version path put before the endpoint, e.g. "/v4".
     */
    public String getBasePath() {
        return apiPrefix;
    }

    /**
     * The operation name under which the answer is cached.
     */
    public String getCacheKey() {
        return getPath();
    }

    public String getUrl() {
        return baseUrl + getBasePath() + "/" + getPath();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setBasicAuth(String username, String password) {
        String credentials = username + ":" + password;
        headers.put("Authorization", "Basic "
                + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /**
     * The request's own fields as JSON; requests with another body format override this.
     */
    public RequestBody buildRequestBody() {
        return RequestBody.create(GSON.toJson(this), JSON);
    }
}
