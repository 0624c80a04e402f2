/*
 * Runs on the UI thread after the pinned request gets any response, opening the payment details
 * screen with the callback's result and tab.
 */
package bg.telenor.mytelenor.fragments;

import bg.telenor.mytelenor.activities.MainActivity;

import app.dashboard.PaymentDetailsFragment;

class ResponseRunnable implements Runnable {
    final ResponseCallback callback;

    ResponseRunnable(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((MainActivity) this.callback.fragment.getActivity()).showFragment(PaymentDetailsFragment.newInstanceFromAccount(this.callback.result, null, this.callback.tab));
    }
}
