package app.options;

/**
 * Told the index of the option tile that was tapped.
 */
public interface OptionListener {

    void onOptionSelected(int optionIndex);
}
