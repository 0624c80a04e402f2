package listeners;

/**
 * Input of the traveler form: whether the fields are valid (and whether an error may be shown),
 * and whether the entered data differs from the stored data.
 */
public interface CustomerChangeListener {
    void setArgumentsValid(boolean isValid, boolean showError);

    void updateTitleVisibility(boolean isChanged);
}
