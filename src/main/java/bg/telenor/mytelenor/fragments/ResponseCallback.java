/*
 * OkHttp callback for the certificate-pinned request. A failure, including a pin mismatch, goes to
 * the base fragment's fallback result, which posts to the UI thread itself. Any response counts as
 * success and posts ResponseRunnable to the UI thread.
 */
package bg.telenor.mytelenor.fragments;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;

import app.model2.TabPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final BaseBillingFragment fragment;
    final CreateBillPaymentResponse.BillPaymentResult result;
    final TabPage tab;

    ResponseCallback(BaseBillingFragment fragment, CreateBillPaymentResponse.BillPaymentResult result, TabPage tab) {
        this.fragment = fragment;
        this.result = result;
        this.tab = tab;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        BaseBillingFragment.deliverFallbackResult(this.fragment, this.result, this.tab);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is never read, so it is closed at once to release the connection.
        response.close();
        MainActivity activity = (MainActivity) this.fragment.getActivity();
        // A detached fragment has no activity, and the result is then dropped.
        if (activity != null) {
            activity.runOnUiThread(new ResponseRunnable(this));
        }
    }
}
