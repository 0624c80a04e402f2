package bg.telenor.myopenid.sms;

import Pf.f_2;
import Pf.g_2;
import Pf.j_2;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public class SmsRetrieverStarter {
	/**
	 * Same action that SmsRetrievedReceiver checks; register receivers with this filter.
	 */
	public static final IntentFilter retrieverIntentFilter =
			new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

	/**
	 * Returns at once; success or failure is only logged, never reported to the caller.
	 */
	public static void startRetriever(Context context) {
		j_2<Void> task = Qe.a_2.a(context).E();
		task.f(new g_2<Void>() {
			@Override
			public void a(Void aVoid) {
				Log.i("MyOpenIdSDK", "Successfully started bg.telenor.myopenid.sms retriever api client");
			}
		});
		task.d(new f_2() {
			@Override
			public void b(Exception e) {
				Log.e("MyOpenIdSDK", "Failed to start bg.telenor.myopenid.sms retriever api client");
			}
		});
	}
}
