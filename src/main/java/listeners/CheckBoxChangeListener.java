package listeners;

/**
 * The legal info screen listens to its checkboxes as ButtonStateListener does.
 */
public interface CheckBoxChangeListener extends ButtonStateListener {
}
