package review;

import android.app.Activity;

/**
 * Asks the user for a store review from inside the app.
 */
public interface InAppReviewService {

    boolean isReviewSupported();

    void requestReview(Activity activity, ReviewResultListener listener);
}
