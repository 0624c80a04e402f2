/*
 * Turns a SigningRequest's status, visibility and delivery mode into a colour and a localized
 * label for display. Both static methods accept an Object, cast it to SigningRequest, and read
 * their resources through the Context they are given.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.Context;

import androidx.core.content.ContextCompat;

public abstract class StatusPresenter {
  // Returns the colour matching the request's status.
  public static int getStatusColor(Object request, Context context) {
    // Throws ClassCastException if request is not a SigningRequest.
    SigningRequest signingRequest = (SigningRequest) request;
    // The && binds tighter than ||, so this reads as (visible and PENDING) or NOT_READY: a
    // NOT_READY request always gets the pending colour, while a PENDING request that is not
    // visible falls through to DEFAULT.
    if (signingRequest.getVisible() &&
        signingRequest.getStatus() == SigningRequest.Status2.PENDING ||
        signingRequest.getStatus() == SigningRequest.Status2.NOT_READY) {
      return ContextCompat.getColor(context, R.color.PENDING);
    } else if (signingRequest.getStatus() == SigningRequest.Status2.UNDELIVERABLE) {
      return ContextCompat.getColor(context, R.color.UNDELIVERABLE);
    } else if (signingRequest.getStatus() == SigningRequest.Status2.APPROVED) {
      return ContextCompat.getColor(context, R.color.APPROVED);
    }
    return ContextCompat.getColor(context, R.color.DEFAULT);
  }

  public static String getStatusText(Object request, Context context) {
    SigningRequest signingRequest = (SigningRequest) request;
    // A null status, which setStatus allows, makes this switch throw NullPointerException.
    switch (signingRequest.getStatus()) {
      case PENDING:
        // Only DELIVERY gets the delivery wording; SIGN and SIGN_DELIVERY both use the sign
        // wording.
        if (signingRequest.getDelivery().equals(SigningRequest.DeliveryMode.DELIVERY)) {
          return context.getString(R.string.PENDING_DELIVERY);
        }
        return context.getString(R.string.PENDING_SIGN);
      case APPROVED:
        if (signingRequest.getDelivery()
                .equals(SigningRequest.DeliveryMode.DELIVERY)) {
          return context.getString(R.string.APPROVED_DELIVERY);
        }
        return context.getString(R.string.APPROVED_SIGN);
      case REJECTED:
        return context.getString(R.string.REJECTED);
      case EXPIRED:
        return context.getString(R.string.EXPIRED);
      case CANCELED:
        return context.getString(R.string.CANCELED);
      case WITHDRAWN:
        return context.getString(R.string.WITHDRAWN);
      case UNDELIVERABLE:
        return context.getString(R.string.UNDELIVERABLE);
      case SIGN_UNSUCCESSFUL:
        return context.getString(R.string.SIGN_UNSUCCESSFUL);
      case NOT_READY:
        return context.getString(R.string.NOT_READY);

    }
    // Every current Status2 constant returns inside the switch, so this line is reached only if a
    // constant without a case is added; Java still needs the return.
    return "";
  }
}
