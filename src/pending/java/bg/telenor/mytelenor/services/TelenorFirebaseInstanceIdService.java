/*
 * Keeps the backend informed of this device's Firebase push token. When Firebase reports a
 * refreshed token, the token is written to the default shared preferences with a not-sent flag and
 * then sent through apiClient. On success tokenStore.onTokenSent is called. Dependencies are
 * injected in the constructor, so they are ready before any callback runs.
 */
package bg.telenor.mytelenor.services;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.data.DeviceInfo;
import bg.telenor.mytelenor.data.TokenRequest;
import bg.telenor.mytelenor.data.TokenStore;
import bg.telenor.mytelenor.data.UserSession;
import bg.telenor.mytelenor.ws.ApiClient;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import logging.Logger2;
import tasks.ApiCallback;
import com.evrerex.network.ApiRequest;
import auth.AuthStatusResponse;

public class TelenorFirebaseInstanceIdService extends FirebaseInstanceIdService {

	@Inject
	protected TokenStore tokenStore;

	@Inject
	protected UserSession sessionState;

	@Inject
	protected DeviceInfo deviceInfo;

	@Inject
	protected ApiClient apiClient;

	public TelenorFirebaseInstanceIdService() {
		super();
		// Injecting here, rather than in a lifecycle method, makes the fields available before
		// onTokenRefresh can be called.
		BaseApplication.getInstance().getComponent().inject(this);
	}

	@Override
	public void onTokenRefresh() {
		String token = FirebaseInstanceId.getInstance().getToken();
		Logger2.debug("MY-TELENOR", "Firebase: Refreshed token");

		storeAndSendToken(token);
	}

	// Saves the token as not yet sent, then sends it to the backend
	private void storeAndSendToken(final String token) {
		final TokenRequest request = new TokenRequest();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString("tokenKey", token);
		// The flag is cleared before the network call, so a failed send leaves the token recorded
		// as unsent.
		editor.putBoolean("isFirebaseTokenSent", false);
		editor.apply();

		new ApiRequest() {
			@Override
			public void execute() {
				apiClient.sendFirebaseToken(token, new ApiCallback<AuthStatusResponse>(this, TelenorFirebaseInstanceIdService.this, request, deviceInfo, true) {
					@Override
					public void onSuccess(AuthStatusResponse stringResponse) {
						// The base callback handling runs first; the store is marked as sent only
						// after it.
						super.onSuccess(stringResponse);
						tokenStore.onTokenSent();
					}
				});
			}
		}.execute();

	}

}
