package listeners;

/**
 * A checkbox of a form changed, so the form's confirm button is to be enabled or disabled again.
 */
public interface ButtonStateListener {
    void updateSaveButtonState();
}
