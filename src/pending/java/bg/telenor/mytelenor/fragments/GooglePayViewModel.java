package bg.telenor.mytelenor.fragments;

import Pf.j_2;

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
   * Null until the availability check finishes, then true or false. Observers can tell an unknown
   * result from an unavailable one.
   */
  private final MutableLiveData<Boolean> _canUseGooglePay = new MutableLiveData<>(null);
  public final LiveData<Boolean> canUseGooglePay = _canUseGooglePay;
  private final Uf.m_2 paymentsClient;

  public GooglePayViewModel(@NonNull Application application) {
    super(application);
    paymentsClient = GooglePayHelper.INSTANCE.createPaymentsClient(application);
  }

  private void handleReadyToPayResult(j_2<Boolean> task) {
    if (task.r()) {
      _canUseGooglePay.o(task.n());
    } else {
      // A failed readiness check is logged and treated as unavailable.
      Log.w("isReadyToPay failed:", task.m());
      _canUseGooglePay.o(false);
    }
  }

  void checkGooglePayAvailability() {
    JSONObject json = GooglePayHelper.INSTANCE.getIsReadyToPayJson();
    // Without a readiness request the check ends at once with false.
    if (json == null) {
      _canUseGooglePay.o(false);
      return;
    }
    Uf.e_2 request = Uf.e_2.L1(json.toString());
    paymentsClient.E(request).b((task) -> this.handleReadyToPayResult(task));
  }

  /**
   * Builds the payment request for the given price and returns the pending task. The caller
   * handles its result.
   */
  public j_2<Uf.i_2> loadPaymentData(@NonNull String subscriptionPrice) {
    JSONObject json;
    json = GooglePayHelper.INSTANCE.getPaymentDataRequestJson(subscriptionPrice);
    Uf.j_2 request = Uf.j_2.L1(json.toString());
    json.toString();
    return paymentsClient.F(request);
  }
}
