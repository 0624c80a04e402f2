/*
 * Exception subtype whose protected constructor passes a null message upward.
 */
package bg.telenor.myopenid;

public class MyOpenIdDefaultException extends MyOpenIdException {

	protected MyOpenIdDefaultException() {
		super(null);
	}
}
