package errors;

import com.google.gson.annotations.SerializedName;

/**
 * The status block that the backend sends with every answer ("response": code, message,
 * description), and the error handed to a callback when that code is not a success.
 */
public class ApiError {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("description")
    private String description;

    @SerializedName("token")
    private String token;

    public ApiError() {
    }

    public ApiError(int code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    /**
     * An error made on the device to show a message in place of data.
     */
    public static ApiError fromMessage(String message) {
        return new ApiError(0, message, null);
    }

    public static ApiError of(String message) {
        return fromMessage(message);
    }

    public static ApiError create(String message) {
        return fromMessage(message);
    }

    public static ApiError fromStatusText(String message) {
        return fromMessage(message);
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getText() {
        return message;
    }

    public String getMessageOrEmpty() {
        return message == null ? "" : message;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return description;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
