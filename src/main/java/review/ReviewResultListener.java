package review;

/**
 * Told how the review request ended: 0 or a negative error code.
 */
public interface ReviewResultListener {

    void onResult(int resultCode);
}
