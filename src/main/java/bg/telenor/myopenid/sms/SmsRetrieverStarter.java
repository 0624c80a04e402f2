/*
 * Starts the Play services SMS Retriever and exposes the intent filter that matches its broadcast,
 * for registering a receiver. SmsRetrievedReceiver calls startRetriever again after a timeout. The
 * start is asynchronous, and its outcome is only logged, so callers get nothing back.
 */
package bg.telenor.myopenid.sms;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public class SmsRetrieverStarter {
	/**
	 * Both constants refer to one shared mutable IntentFilter, so a change made through either
	 * name is seen through the other.
	 */
	public static final IntentFilter retrieverIntentFilter =
			new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

	/**
	 * The same filter under the name the OTP screen reads.
	 */
	public static final IntentFilter RETRIEVER_INTENT_FILTER = retrieverIntentFilter;

	public static void startRetriever(Context context) {
		// Returns at once; success or failure arrives later through the listeners below, and
		// neither informs the caller.
		Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				Log.i("MyOpenIdSDK", "Successfully started bg.telenor.myopenid.sms retriever api client");
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Log.e("MyOpenIdSDK", "Failed to start bg.telenor.myopenid.sms retriever api client");
			}
		});
	}
}
