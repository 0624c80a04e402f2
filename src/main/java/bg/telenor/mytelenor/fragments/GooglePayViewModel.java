/*
 * Tracks Google Pay readiness and starts payments through a client created from the application.
 * checkGooglePayAvailability sends a readiness request built from helper JSON and publishes the
 * answer through canUseGooglePay when the asynchronous result arrives. loadPaymentData builds a
 * payment request for a price and returns the client's Task to the caller.
 */
package bg.telenor.mytelenor.fragments;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import web.GooglePayHelper;

public class GooglePayViewModel extends AndroidViewModel {
  /**
   * Starts as null, meaning not yet known, until a check writes true or false.
   */
  private final MutableLiveData<Boolean> _canUseGooglePay = new MutableLiveData<>(null);
  public final LiveData<Boolean> canUseGooglePay = _canUseGooglePay;
  private final PaymentsClient paymentsClient;

  public GooglePayViewModel(@NonNull Application application) {
    super(application);
    paymentsClient = GooglePayHelper.INSTANCE.createPaymentsClient(application);
  }

  private void handleReadyToPayResult(Task<Boolean> task) {
    if (task.isSuccessful()) {
      _canUseGooglePay.setValue(task.getResult());
    } else {
      Log.w("isReadyToPay failed:", task.getException());
      // A failed check is logged and published as false, so the unknown state still ends.
      _canUseGooglePay.setValue(false);
    }
  }

  void checkGooglePayAvailability() {
    JSONObject json = GooglePayHelper.INSTANCE.getIsReadyToPayJson();
    // Without request JSON there is nothing to ask, so unavailability is published at once.
    if (json == null) {
      _canUseGooglePay.setValue(false);
      return;
    }
    IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(json.toString());
    paymentsClient.isReadyToPay(request).addOnCompleteListener((task) -> this.handleReadyToPayResult(task));
  }

  public Task<PaymentData> loadPaymentData(@NonNull String subscriptionPrice) {
    JSONObject json;
    json = GooglePayHelper.INSTANCE.getPaymentDataRequestJson(subscriptionPrice);
    PaymentDataRequest request = PaymentDataRequest.fromJson(json.toString());
    json.toString();
    return paymentsClient.loadPaymentData(request);
  }
}
