package app.signing;

/**
 * Told by the document preview whether the user goes on to sign or leaves the preview.
 */
public interface DocumentActionListener {
    void onContinue();

    void onDismissed();
}
