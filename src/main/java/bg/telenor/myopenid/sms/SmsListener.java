/*
 * Callback that receives the text of an SMS found by a receiver.
 */
package bg.telenor.myopenid.sms;

public interface SmsListener {
	void onSmsReceived(String sms);
}
