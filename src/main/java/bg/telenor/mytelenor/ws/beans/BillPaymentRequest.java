/*
 * Describes a POST to "createBillPayment" under base path "/v2", carrying an amount and an account
 * number that Gson writes under the keys shown.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

public class BillPaymentRequest extends ServiceRequest {

	@com.google.gson.annotations.SerializedName("amount")
	private double amount;

	@com.google.gson.annotations.SerializedName("accountNumber")
	private String accountNumber;

	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String getPath() {
		return "createBillPayment";
	}

	public BillPaymentRequest(double amount, String accountNumber) {
		this.amount = amount;
		this.accountNumber = accountNumber;
	}

	/**
	 * Leaves amount at 0.0 and accountNumber null.
	 */
	public BillPaymentRequest() {

	}

	@Override
	public String getBasePath() {
		return "/v2";
	}
}
