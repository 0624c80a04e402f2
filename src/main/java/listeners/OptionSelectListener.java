package listeners;

import app.options.OptionListener;

/**
 * A screen that shows the option chosen on its option tiles.
 */
public interface OptionSelectListener extends OptionListener {
}
