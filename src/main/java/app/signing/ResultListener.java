/*
 * Callback that receives a SigningSession when a result is ready.
 */
package app.signing;

public interface ResultListener {
    void onResult(SigningSession session);
}
