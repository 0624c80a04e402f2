/*
 * Wraps a retrofit ElasticApi client for the SDK's payment requests. init stores the listener,
 * environment and timeout and either takes a supplied client or builds one from the factory. Each
 * request builds a call, keeps it in pendingCall and enqueues it. Transaction results come back
 * through onServerResponse and status-check results through onCheckPaymentServerResponse. init
 * must run first, because the listener it sets receives every callback.
 */
package de.evlabex.paymentsdk.api;

import de.evlabex.paymentsdk.EvlabexResponseError;
import de.evlabex.paymentsdk.api.models.json.PaymentResponseWrapper;
import de.evlabex.paymentsdk.api.models.xml.SimplePayment;
import de.evlabex.paymentsdk.helpers.InvalidEnvironmentException;
import de.evlabex.paymentsdk.helpers.communication.RequestHelper;
import de.evlabex.paymentsdk.tracker.TrackerProvider;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerApiImpl implements ServerApi {

	private ServerApiResponseListener listener;
	private ElasticApi elasticApi;
	private String environment;
	private int timeout;
	/**
	 * Holds only the most recently enqueued call; each new request overwrites it, so cancelPayment
	 * can cancel only that one.
	 */
	private Call<PaymentResponseWrapper> pendingCall;

	/**
	 * Instantiate shared retrofit instance with default API version 0
	 * only if it wasn't already created previously.
	 */
	private void ensureElasticApi() {
		// Builds a client lazily with API version "0" when init did not supply or build one.
		if (elasticApi == null) {
			createElasticApi("0");
		}
	}

	/**
	 * Creates the ElasticApi client for the given API version.
	 */
	private void createElasticApi(String apiVersion) {
		try {
			elasticApi = ElasticApiFactory.newInstance(environment, apiVersion, timeout);
		} catch (InvalidEnvironmentException e) {
			// On an invalid environment elasticApi is not assigned by this call; the listener is
			// told, and makeTransaction then returns without sending.
			this.listener.onInvalidEnvironmentExceptionThrown();
		}
	}

	private void enqueueTransaction() {
		pendingCall.enqueue(new Callback<PaymentResponseWrapper>() {
			/**
			 * Notifies the SDK about the result of the retrofit.enqueue operation.
			 *
			 * @param call     retrofit transaction call
			 * @param response top level POJO, holding transaction data
			 */
			@Override
			public void onResponse(Call<PaymentResponseWrapper> call,
								   Response<PaymentResponseWrapper> response) {
				String errorMessage = null;
				// Any status of 400 or above becomes "code message", e.g. 404 with message "Not
				// Found" gives "404 Not Found"; the body, possibly null, is still forwarded.
				if (response.code() >= 400) {
					errorMessage = response.code() + " " + ((response.message() != null) ? response.message() : "");
				} else if (response.body() == null && response.errorBody() != null) {
					try {
						errorMessage = response.errorBody().string();
					} catch (IOException e) {
						TrackerProvider.trackException(e);
					}
				}
				listener.onServerResponse(response.body(), null, errorMessage);
			}

			@Override
			public void onFailure(Call<PaymentResponseWrapper> call, Throwable t) {
				// Network or conversion failures carry no body and error code -5 with the
				// throwable's message.
				listener.onServerResponse(null, new EvlabexResponseError(-5, t.getMessage()), null);
			}
		});

	}

	private void enqueueStatusCheck() {

		pendingCall.enqueue(new Callback<PaymentResponseWrapper>() {
			/**
			 * Notifies the SDK about the result of the retrofit.enqueue operation.
			 *
			 * @param call     retrofit transaction call
			 * @param response top level POJO, holding transaction data
			 */
			@Override
			public void onResponse(Call<PaymentResponseWrapper> call,
								   Response<PaymentResponseWrapper> response) {
				String errorMessage = null;
				// Unlike enqueueTransaction, the status code is not inspected here; only the raw
				// error body text is captured when no parsed body exists.
				if (response.body() == null && response.errorBody() != null) {
					try {
						errorMessage = response.errorBody().string();
					} catch (IOException e) {
						TrackerProvider.trackException(e);
					}
				}
				listener.onCheckPaymentServerResponse(response.body(), errorMessage);
			}

			@Override
			public void onFailure(Call<PaymentResponseWrapper> call, Throwable t) {
				// A failed status check is reported through onServerResponse, not
				// onCheckPaymentServerResponse, so it does not pass through the check-payment
				// handling.
				listener.onServerResponse(null, new EvlabexResponseError(-5, t.getMessage()), null);
			}
		});
	}

	@Override
	public void cancelPayment() {
		if (pendingCall != null && !pendingCall.isCanceled()) {
			pendingCall.cancel();
		}
	}

	@Override
	public void checkTransactionStatus(String signature, String merchantAccountId, String transactionId) {
		ensureElasticApi();
		// The signature gets its auth scheme prefix from RequestHelper before the call is built.
		pendingCall = elasticApi.checkTransactionStatus(
				RequestHelper.appendAuthScheme(signature),
                merchantAccountId,
                transactionId);
		enqueueStatusCheck();
	}

	@Override
	public void init(ElasticApi customElasticApi, ServerApiResponseListener listener, String environment, int timeout) {
		// The supplied client is used as-is, so no invalid-environment callback can come from this
		// overload.
		this.elasticApi = customElasticApi;
		this.listener = listener;
		this.environment = environment;
		this.timeout = timeout;
	}

	@Override
	public void init(ServerApiResponseListener listener, String environment, String apiVersion, int timeout) {
		this.listener = listener;
		this.environment = environment;
		this.timeout = timeout;
		createElasticApi(apiVersion);
	}

	@Override
	public void makeTransaction(SimplePayment payment, String signature) {
		ensureElasticApi();
		// elasticApi stays null when the factory rejected the environment; the request is then
		// dropped with no response callback.
		if (elasticApi == null) {
			return;
		}
		pendingCall = elasticApi.makeTransaction(payment, RequestHelper.appendAuthScheme(signature));
		enqueueTransaction();
	}

	@Override
	public void makeTransaction(SimplePayment payment, String requestTimeStamp, String requestSignature) {
		ensureElasticApi();
		if (elasticApi == null) {
			return;
		}
		pendingCall = elasticApi.makeTransaction(payment, requestTimeStamp, requestSignature);
		enqueueTransaction();
	}

}
