/*
 * Stand-in for Google Pay's PaymentData (see PaymentsClient): the request or answer as its JSON text.
 */
package com.google.android.gms.wallet;

public class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
