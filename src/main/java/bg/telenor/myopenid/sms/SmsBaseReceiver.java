/*
 * Abstract broadcast receiver that keeps an SmsListener for subclasses. On every broadcast it logs
 * the arrival, then passes the context and intent unchanged to the subclass's handleReceive.
 */
package bg.telenor.myopenid.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SmsBaseReceiver extends BroadcastReceiver {
	/**
	 * Set once by the constructor; subclasses deliver message text here.
	 */
	protected final SmsListener listener;

	public SmsBaseReceiver(final SmsListener smsListener) {
		this.listener = smsListener;
	}

	@Override
	public void onReceive(Context receiverContext, Intent intent) {
		Log.i("SMS", "ON receive");
		handleReceive(receiverContext, intent);
	}

	public abstract void handleReceive(Context receiverContext, Intent intent);
}
