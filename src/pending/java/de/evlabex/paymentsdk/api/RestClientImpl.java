package de.evlabex.paymentsdk.api;

import de.evlabex.paymentsdk.R;
import de.evlabex.paymentsdk.EvlabexPaymentResponse;
import de.evlabex.paymentsdk.EvlabexPaymentType;
import de.evlabex.paymentsdk.EvlabexResponseError;
import de.evlabex.paymentsdk.api.models.CardBundle;
import de.evlabex.paymentsdk.api.models.ThreeDBundle;
import de.evlabex.paymentsdk.api.models.json.PaymentResponseWrapper;
import de.evlabex.paymentsdk.api.models.json.helpers.TransactionState;
import de.evlabex.paymentsdk.api.models.xml.OtpBundle;
import de.evlabex.paymentsdk.api.models.xml.SimplePayment;
import de.evlabex.paymentsdk.helpers.communication.ResponseHelper;
import de.evlabex.paymentsdk.helpers.communication.EvlabexPaymentConverter;
import de.evlabex.paymentsdk.helpers.validator.InputValidator;
import de.evlabex.paymentsdk.helpers.validator.InputValidatorResponseListener;
import de.evlabex.paymentsdk.models.EvlabexAndroidPayPayment;
import de.evlabex.paymentsdk.models.EvlabexExtendedCardPayment;
import de.evlabex.paymentsdk.models.EvlabexPBBAPayment;
import de.evlabex.paymentsdk.models.EvlabexPayment;
import de.evlabex.paymentsdk.tracker.TrackerProvider;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bridges payment objects to ServerApi and routes each server reply to the listener by payment
 * type. Error code -1 marks environment, parsing and server errors, -2 input errors.
 */
public class RestClientImpl implements RestClient, ServerApiResponseListener {

	/**
	 * Used to store the number of OTP attempts for a transaction.
	 */
	public static int mOtpAttemptsCount = 0;

	private RestClientResponseListener listener;
	private ServerApi serverApi;
	private EvlabexPayment payment;
	private String environment;
	private String secretKey;
	private int timeout;
	private InputValidator inputValidator;
	private Timer pollingTimer;
	private boolean pollingEnabled;
	private boolean initialized;
	private boolean scheduledPolling;

    /**
     * The listener is assigned before isEnvironmentValid because that method reports errors
     * through it. An invalid environment or timeout leaves the server API uninitialized, so
     * makePayment(EvlabexPayment) later returns without any callback.
     */
    public RestClientImpl(ServerApi serverApi,
						  RestClientResponseListener listener,
						  String environment,
						  int timeout,
						  String secretKey) {
		this.listener = listener;
		this.environment = environment;
		this.timeout = timeout;
		this.serverApi = serverApi;
		this.secretKey = secretKey;
		if (isEnvironmentValid()) {
			initServerApi();
		}
	}

	/**
	 * Clearing pollingEnabled makes a late status reply go to handleServerResponse instead of
	 * starting another poll round.
	 */
	@Override
	public void cancelPayment() {
		serverApi.cancelPayment();
		pollingEnabled = false;
		if (pollingTimer != null) {
			pollingTimer.cancel();
		}
	}

	@Override
	public void checkPayment(EvlabexPayment payment, boolean isPollingEnabled, boolean isScheduledPolling) {
		this.pollingEnabled = isPollingEnabled;
		this.payment = payment;
		this.scheduledPolling = isScheduledPolling;
		serverApi.checkTransactionStatus(this.payment.getSignature(),
				this.payment.getMerchantAccountID(),
				this.payment.getRequestID());
	}

	@Override
	public void makePayment(SimplePayment xmlObject, EvlabexPayment payment) {
		this.payment = payment;
		sendTransaction(xmlObject, payment);
	}

	@Override
	public void makePayment(EvlabexPayment payment) {
		// Returns with no callback if the constructor rejected the environment or timeout.
		if (!initialized) {
			return;
		}

		this.payment = payment;
		if (payment instanceof EvlabexExtendedCardPayment) {
			// validatePaymentInput must run first because it creates the inputValidator used by
			// validateInput. The && skips validateInput when the first check fails.
			if (validatePaymentInput(this.payment) && validateInput(true)) {
				sendTransaction(EvlabexPaymentConverter.convertToCardObject(this.payment,
                        ((EvlabexExtendedCardPayment) payment).getCardBundle()), this.payment);
			}
		} else if (payment instanceof EvlabexPBBAPayment) {
			if (validatePaymentInput(this.payment) && validateInput(true)) {
				sendTransaction(EvlabexPaymentConverter.convertToPbbaObject(this.payment), payment);
			}
		} else if (payment instanceof EvlabexAndroidPayPayment) {
			((EvlabexAndroidPayPayment)this.payment).setAttempt3d(false);
			// A failed validatePaymentInput passes false, and validateInput then returns false
			// without any further callback.
			if (validateInput(validatePaymentInput(this.payment))) {
				// For this payment type the card bundle carries only the brand name.
				CardBundle cardBundle = new CardBundle();
				cardBundle.setCardBrand(((EvlabexAndroidPayPayment)this.payment).getCardBrand().getName());
				sendTransaction(EvlabexPaymentConverter.convertToCardObject(this.payment, cardBundle), this.payment);
			}
		} else {
			// Other payment types are not sent from here. If the listener does not implement
			// OpenFullScreenFormListener, nothing happens.
			if (listener instanceof OpenFullScreenFormListener) {
				((OpenFullScreenFormListener)listener).onFullScreenFormOpened();
			}
		}
	}

	@Override
	public void onCheckPaymentServerResponse(PaymentResponseWrapper paymentResponseWrapper, String serverErrorResponse) {
		handleCheckPaymentResponse(paymentResponseWrapper, serverErrorResponse);
	}

	@Override
	public void onInvalidEnvironmentExceptionThrown() {
		this.listener.invalidEnvironmentExceptionThrown();
	}

	@Override
	public void onServerResponse(PaymentResponseWrapper paymentResponseWrapper,
                                 EvlabexResponseError evlabexResponseError,
                                 String serverErrorResponse) {
		handleServerResponse(paymentResponseWrapper, evlabexResponseError, serverErrorResponse);
	}

	/**
	 * Process redirect response from the originator server
	 * @param paymentResponseWrapper the response body
	 * @param restError possible invalid response error
	 */
	private void dispatchPaymentResponse(PaymentResponseWrapper paymentResponseWrapper,
					EvlabexPaymentResponse evlabexPaymentResponse, EvlabexResponseError restError) {
		// Only the first payment method is read. Exceptions here reach the catch in
		// dispatchByPaymentType. If the listener is not a web view listener, a redirect URL
		// produces no callback.
		if (evlabexPaymentResponse.getPaymentMethods().getPaymentMethod()[0].getUrl() != null) {
			String redirectUrl = evlabexPaymentResponse.getPaymentMethods().getPaymentMethod()[0].getUrl();
			if (listener instanceof RestClientWebViewResponseListener) {
				((RestClientWebViewResponseListener)listener).continueInWebViewTransaction(redirectUrl);
			}
		} else {
			listener.onResponseSent(paymentResponseWrapper, restError);
		}
	}
	
	/**
	 * Forward the server response to the parent application by payment type
	 *
	 * @param paymentResponseWrapper the response body
	 * @param evlabexResponseError response error
	 */
	private void dispatchByPaymentType(PaymentResponseWrapper paymentResponseWrapper,
									   EvlabexResponseError evlabexResponseError) {
		// Any failure while reading the payment methods, such as a null name or an empty array, is
		// reported as a parsing error with code -1.
		try {
			EvlabexPaymentResponse evlabexPaymentResponse =
					paymentResponseWrapper.getPayment();
			if (evlabexPaymentResponse.getPaymentMethods() != null) {
				String paymentType = evlabexPaymentResponse.getPaymentMethods().
						getPaymentMethod()[0].getName();
				if (paymentType.equals(EvlabexPaymentType.CARD.getValue())) {
					handleCardResponse(paymentResponseWrapper,
							evlabexPaymentResponse, evlabexResponseError);
				} else if (paymentType.equals(EvlabexPaymentType.PBBA.getValue())) {
					handlePbbaResponse(paymentResponseWrapper, evlabexResponseError);
				} else if (isRedirectPaymentType(paymentType)) {
					dispatchPaymentResponse(
							paymentResponseWrapper, evlabexPaymentResponse, evlabexResponseError);
				} else {
					listener.onResponseSent(paymentResponseWrapper, evlabexResponseError);
				}
			} else {
				listener.onResponseSent(paymentResponseWrapper, evlabexResponseError);
			}
		} catch (Exception e) {
			TrackerProvider.trackException(e);
			listener.onErrorResponseSent(-1,
					R.string.paymentsdk_msg_parsing_error);
		}
	}

	/**
	 * Process the server response payload
	 *
	 * @param paymentResponseWrapper the response body
	 * @param evlabexResponseError possible invalid response error
	 * @param serverErrorResponse error raised server side
	 */
	private void handleServerResponse(PaymentResponseWrapper paymentResponseWrapper,
									  EvlabexResponseError evlabexResponseError,
									  String serverErrorResponse) {
		// Replacing null means the listener always receives a non-null wrapper.
		if (paymentResponseWrapper == null) {
			paymentResponseWrapper = new PaymentResponseWrapper();
		}

		if (paymentResponseWrapper.getPayment() != null) {
			dispatchByPaymentType(paymentResponseWrapper, evlabexResponseError);
		} else {
			// Without an explicit error, the server error text is wrapped with code -1. That text
			// may itself be null.
			if (evlabexResponseError != null) {
				this.listener.onResponseSent(paymentResponseWrapper, evlabexResponseError);
			} else {
				this.listener.onResponseSent(paymentResponseWrapper,
						new EvlabexResponseError(-1,
								serverErrorResponse));
			}
		}
	}

	/**
	 * Process the server response payload received from the
	 * checkTransactionStatus operation
	 *
	 * @param paymentResponseWrapper the response body
	 * @param serverErrorResponse error raised server side
	 */
	private void handleCheckPaymentResponse(PaymentResponseWrapper paymentResponseWrapper,
											String serverErrorResponse) {
		// Card replies that continue in the OTP flow are dispatched instead of polled.
		boolean continueTransaction = true;
		// A null wrapper throws here and is only tracked. hasNoTransactionId then returns false,
		// so the null wrapper is passed to handleServerResponse.
		try {
			EvlabexPaymentResponse evlabexPaymentResponse = paymentResponseWrapper.getPayment();
			String paymentType;
			if (evlabexPaymentResponse.getPaymentMethods() != null) {
				paymentType = evlabexPaymentResponse.getPaymentMethods().getPaymentMethod()[0].getName();
				if (paymentType.equals(EvlabexPaymentType.CARD.getValue())) {
					if (ResponseHelper.checkIfContinueInOtpFlow(evlabexPaymentResponse.getStatuses())) {
						continueTransaction = false;
					}
				}
			}
		} catch (Exception e) {
			TrackerProvider.trackException(e);
		}

		// hasNoTransactionId runs before isInProgress and guarantees getPayment() is non-null
		// there. Polling continues only while there is no transaction ID and the state is absent
		// or in progress.
		if (continueTransaction && pollingEnabled
				&& hasNoTransactionId(paymentResponseWrapper)
				&& isInProgress(paymentResponseWrapper)) {
			// Scheduled polling waits 5000 ms. Otherwise the next status check is sent at once.
			if (scheduledPolling) {
				startPolling();
			} else {
				pollTransactionStatus();
			}
			// This fires once per poll round, not once per payment.
			this.listener.onCheckPaymentPollingStarted();
		} else {
			handleServerResponse(paymentResponseWrapper, null, serverErrorResponse);
		}
	}

	/**
	 * Make transactions based on input EvlabexPayment
	 *
	 * @param evlabexPayment EvlabexPayment object
	 */
	private void sendTransaction(SimplePayment xmlObject, EvlabexPayment evlabexPayment) {
		// With no payment signature, the request timestamp and request signature authenticate the
		// call instead.
		if (evlabexPayment.getSignature() == null) {
			serverApi.makeTransaction(xmlObject,
                    evlabexPayment.getRequestTimeStamp(), evlabexPayment.getRequestSignature());
		} else {
			serverApi.makeTransaction(xmlObject, evlabexPayment.getSignature());
		}
	}

	/**
	 * Makes sure the transaction from PaymentResponseWrapper is in progress order to proceed with the polling.
	 *
	 * @param paymentResponseWrapper top level POJO holding transaction data
	 */
	private boolean isInProgress(PaymentResponseWrapper paymentResponseWrapper) {
		// A missing transaction state counts as in progress. The caller must ensure getPayment()
		// is non-null.
		return paymentResponseWrapper.getPayment().getTransactionState() == null
				|| paymentResponseWrapper.getPayment().getTransactionState() != null
				&& paymentResponseWrapper.getPayment().getTransactionState().getValue()
				.equals(TransactionState.IN_PROGRESS.getValue());

	}

	/**
	 * Check if card data or a card token has been provided in order to start the transaction
	 * @param cardBundle EvlabexCardData object
	 * @return true/false
	 */
	private boolean hasCardData(EvlabexExtendedCardPayment extendedCardPayment, CardBundle cardBundle) {
		// The bundle must be non-null even when paying by token. Either a card number or a token
		// ID is enough.
		return cardBundle != null && (cardBundle.getCardNumber() != null
				|| extendedCardPayment.getCardToken() != null && extendedCardPayment.getCardToken().getTokenId() != null);
	}

	/**
	 * Pre-process native UI input parameters before executing the
	 * rest API call. For card payments make sure that
	 * card data has been provided
	 *
	 * @param payment EvlabexPayment object
	 * @return true or false
	 */
	private boolean validatePaymentInput(EvlabexPayment payment) {
		// A new validator is created on every call, before any check. validateInput depends on it
		// existing.
		inputValidator = new InputValidator();
		if (payment != null) {
			if (payment instanceof EvlabexExtendedCardPayment) {
				EvlabexExtendedCardPayment cardData = (EvlabexExtendedCardPayment)payment;
				if (!hasCardData(cardData, cardData.getCardBundle())) {
					this.listener.onErrorResponseSent(-2,
							R.string.paymentsdk_msg_card_data_not_provided);
					return false;
				}
			}
		} else {
			this.listener.onErrorResponseSent(-2, R.string.paymentsdk_msg_payment_null);
			return false;
		}
		return true;
	}

	/**
	 * The two redirect payments follow the same path through the different
	 * layers of the SDK and they are being verified together
	 * @param paymentType the payment type name sent to the server
	 * @return true or false
	 */
	private boolean isRedirectPaymentType(String paymentType) {
		return paymentType.equals(EvlabexPaymentType.PAYPAL.getValue())
				|| paymentType.equals(EvlabexPaymentType.ALIPAY.getValue());
	}
	
	/**
	 * Process UI input fields, verifying if
	 * exceed maximum length or if mandatory field has no value
	 *
	 * @param forwardTransaction whether the previous validation step has passed
	 * @return true or false
	 */
	private boolean validateInput(boolean forwardTransaction) {
		if (forwardTransaction) {
			// This validates the field payment set by makePayment, not a parameter.
			InputValidator.InputValidatorResult result = inputValidator.validate(secretKey, payment);
			if (!result.isValid()) {
				if (result.getErrorMessageId() == R.string.paymentsdk_msg_length_exceeded) {
					// If the listener lacks InputValidatorResponseListener, the failure produces
					// no callback but still returns false.
					if (this.listener instanceof InputValidatorResponseListener) {
						((InputValidatorResponseListener)this.listener).
								onErrorMaxLengthExceeded(result.getExceededParameterName());
					}
				} else if (result.getErrorMessageId() == R.string.paymentsdk_msg_mandatory_param_null) {
					if (this.listener instanceof InputValidatorResponseListener) {
						((InputValidatorResponseListener)this.listener).
								onErrorParamNotSet(result.getExceededParameterName());
					}
				} else {
					this.listener.onErrorResponseSent(-2, result.getErrorMessageId());
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Handle response flow for a card payment
	 *
	 * @param paymentResponseWrapper top level POJO holding transaction data
	 * @param evlabexPaymentResponse inner POJO holding transaction details
	 * @param evlabexResponseError error information if transaction has failed
	 */
	private void handleCardResponse(PaymentResponseWrapper paymentResponseWrapper,
                                    EvlabexPaymentResponse evlabexPaymentResponse,
									EvlabexResponseError evlabexResponseError) {
		// The 3-D Secure check takes precedence over the OTP check.
		if (ResponseHelper.checkIfContinueIn3DSecureFlow(paymentResponseWrapper.getPayment())) {
            ThreeDBundle threeDBundle = new ThreeDBundle();

            // Only the first notification URL is used. A missing notification throws into the
            // parsing-error catch of dispatchByPaymentType.
            String notificationUrl = evlabexPaymentResponse.getNotifications().getNotification()[0].getUrl();
            threeDBundle.setNotificationUrl(notificationUrl);

            threeDBundle.setThreeD(evlabexPaymentResponse.getThreeD());
            String nonce3d = ResponseHelper.getCustomFieldValue(evlabexPaymentResponse.getCustomFields(), "nonce3d");
            // The nonce and merchant data are set only when the response carries those custom
            // fields.
            if (nonce3d != null) {
                threeDBundle.setNonce3dName("nonce3d");
                threeDBundle.setNonce3dValue(nonce3d);
            }
            String merchantData = ResponseHelper.getCustomFieldValue(
                    evlabexPaymentResponse.getCustomFields(), "elastic-api.ee.three_d_md");
            if (merchantData != null) {
                threeDBundle.setMerchantData(merchantData);
            }
            listener.continueInThreeDTransaction(threeDBundle);
		} else if (ResponseHelper.checkIfContinueInOtpFlow(evlabexPaymentResponse.getStatuses())) {
			OtpBundle otpBundle = new OtpBundle();
			otpBundle.setTransactionId(evlabexPaymentResponse.getTransactionId());
			otpBundle.setAmount(paymentResponseWrapper.getPayment().getRequestedAmount().getValue());
			otpBundle.setCurrency(paymentResponseWrapper.getPayment().getRequestedAmount().getCurrency());
			// The count is passed before it is incremented, so the first OTP hand-off sends 0, the
			// second 1. The counter is static, so it is shared by all instances, and this class
			// never resets it.
			otpBundle.setOtpAttemptsCount(mOtpAttemptsCount);

			listener.continueInOtpFlow(otpBundle);
			mOtpAttemptsCount++;
		} else {
			listener.onResponseSent(paymentResponseWrapper, evlabexResponseError);
		}
	}

	/**
	 * Handle response flow for a PBBA payment
	 *
	 * @param paymentResponseWrapper top level POJO holding transaction data
	 * @param evlabexResponseError error information if transaction has failed
	 */
	private void handlePbbaResponse(PaymentResponseWrapper paymentResponseWrapper,
									EvlabexResponseError evlabexResponseError) {
		if (ResponseHelper.checkStatusesForPbba(paymentResponseWrapper.getPayment().getStatuses())) {
			listener.continueInPbbaFlow(paymentResponseWrapper, evlabexResponseError);
		} else {
			listener.onResponseSent(paymentResponseWrapper, evlabexResponseError);
		}
	}

	/**
	 * Check if the environment parameter has a non null value
	 * and timeout is not less than zero
	 *
	 * @return true or false
	 */
	private boolean isEnvironmentValid() {
		// An empty environment string is rejected like null.
		if (environment == null || environment.length() == 0) {
			this.listener.onErrorResponseSent(-1,
					R.string.paymentsdk_msg_environment_null);
			return false;
		}

		// A timeout of zero is accepted. Only negative values fail.
		if (timeout < 0) {
			this.listener.onErrorResponseSent(-2, R.string.paymentsdk_msg_timeout_below_zero);
			return false;
		}
		return true;
	}

	/**
	 * Check to see if the transaction needs to be
	 * polled.
	 *
	 * @return true or false
	 */
	private boolean hasNoTransactionId(PaymentResponseWrapper paymentResponseWrapper) {
		// Returns false for a null wrapper or payment, so such replies are never polled.
		return paymentResponseWrapper != null && paymentResponseWrapper.getPayment() != null
				&& paymentResponseWrapper.getPayment().getTransactionId() == null;
	}

	/**
	 * Handle polling operation
	 */
	private void pollTransactionStatus() {
		// The stored request ID is sent in the transaction-ID position of the status check.
		serverApi.checkTransactionStatus(payment.getSignature(),
				payment.getMerchantAccountID(),
				payment.getRequestID());
	}

	/**
	 * Start polling operation
	 */
	private void startPolling() {
		// The one-shot task runs on the Timer's background thread, not on the caller's thread.
		final Timer timer = new Timer();
		pollingTimer = timer;
		pollingTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				pollTransactionStatus();
			}
		}, 5000);
	}
	/**
	 * Initialize server communication API for rest requests
	 */
	private void initServerApi() {
		// The API version is always "0" here.
		serverApi.init(this, environment, "0", timeout);
		// Set only after init returns. makePayment(EvlabexPayment) checks this flag.
		initialized = true;
	}

}
