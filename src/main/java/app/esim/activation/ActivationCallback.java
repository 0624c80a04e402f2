package app.esim.activation;

/**
 * The outcome of one eSIM activation: exactly one of the three is called.
 */
public interface ActivationCallback {
    void onError(String message);

    void onCancel();

    void onSuccess();
}
