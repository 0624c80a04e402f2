/*
 * Handles SMS Retriever broadcasts. It returns silently on any other action, on a missing extras
 * bundle and on a missing status. On status 0 it forwards the message text to the listener. On
 * status 15 it restarts the retriever, so waiting continues after a timeout.
 */
package bg.telenor.myopenid.sms;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public class SmsRetrievedReceiver extends SmsBaseReceiver {

	public SmsRetrievedReceiver(SmsListener smsListener) {
		super(smsListener);
	}

	@Override
	public void handleReceive(Context receiverContext, Intent intent) {
		if (!"com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
			return;
		}

		final BaseBundle extras = intent.getExtras();

		if (extras == null) {
			return;
		}

		final Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

		if (status == null) {
			return;
		}

		// Any status code other than 0 or 15 falls through with no action.
		switch (status.getStatusCode()) {
			case 0: // success
				final String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
				Log.i("SMS", "SMS received");
				listener.onSmsReceived(message);
				break;
			case 15: // timeout
				// Start the API again from the broadcast
				Log.i("SMS", "Timeout");
				SmsRetrieverStarter.startRetriever(receiverContext);
				break;
		}
	}
}
