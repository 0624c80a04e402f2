/*
 * Unchecked exception subtype that only forwards its message to MyOpenIdException.
 */
package bg.telenor.myopenid;

public class MyOpenIdMessageException extends MyOpenIdException {
	public MyOpenIdMessageException(String message) {
		super(message);
	}
}
