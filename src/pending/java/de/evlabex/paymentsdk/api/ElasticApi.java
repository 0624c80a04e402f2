/*
 * Declares the Retrofit endpoints for creating a payment and for reading a payment's status. Each
 * method returns a Call whose body Retrofit converts into a PaymentResponseWrapper. Every method
 * sends Cache-Control: no-cache. The leading slash in each path makes Retrofit resolve it against
 * the host root, dropping any path part of the base URL.
 */
package de.evlabex.paymentsdk.api;

import de.evlabex.paymentsdk.api.models.json.PaymentResponseWrapper;
import de.evlabex.paymentsdk.api.models.xml.SimplePayment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ElasticApi {

    @Headers({"Cache-Control: no-cache"})
    @POST("/engine/mobile/v2/payments")
    Call<PaymentResponseWrapper> makeTransaction(@Body SimplePayment simplePayment, @Header("Authorization") String authorization);

    /**
     * This overload takes the same body type but sends a timestamp and signature header pair
     * instead of an Authorization header, and posts to a different path.
     */
    @Headers({"Cache-Control: no-cache"})
    @POST("/engine/rest/mobile/payments")
    Call<PaymentResponseWrapper> makeTransaction(@Body SimplePayment simplePayment, @Header("request-timestamp") String requestTimestamp, @Header("request-signature") String requestSignature);

    @Headers({"Cache-Control: no-cache"})
    @GET("/engine/mobile/v2/merchants/{merchantID}/payments/{requestID}")
    Call<PaymentResponseWrapper> checkTransactionStatus(@Header("Authorization") String authorization, @Path("merchantID") String merchantID, @Path("requestID") String requestID);
}
