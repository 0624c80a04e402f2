package errors;

/**
 * A request that got no usable answer: the connection failed, the server answered with an HTTP
 * error, or the body could not be read.
 */
public class ServerError {

    private final int statusCode;
    private final String message;

    public ServerError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getCode() {
        return statusCode;
    }

    public int getStatusCode() {
        return statusCode;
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
        return message;
    }
}
