/*
 * Unchecked base exception built from a message, with an optional wrapped cause.
 */
package bg.telenor.myopenid;

public class MyOpenIdException extends RuntimeException {
	public MyOpenIdException(final String message) {
		super(message);
	}

	public MyOpenIdException(String message, Throwable cause) {
		super(message, cause);
	}
}
