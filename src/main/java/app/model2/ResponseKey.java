/*
 * Names three response fields, each exposing its string key through getValue.
 */
package app.model2;

public enum ResponseKey {

    STATUS_TEXT("statusText"),
    STATUS_CODE("statusCode"),
    GET_PARAMS("getParams");

    String value;

    ResponseKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
