/*
 * Holds a numeric error code and a message, which start as 0 and an empty string until the setters
 * replace them.
 */
package app.signing;

public class ErrorInfo
{

    private int    code    = 0;
    private String message = "";

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

}
