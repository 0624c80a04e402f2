package adapters;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Binding adapter the app's data bindings call to put a bound string on a text view.
 */
public final class TextBindingAdapter {

    private TextBindingAdapter() {
    }

    /**
     * Leaves the view alone when it already shows the same text, so a rebind does not reset the
     * cursor or the selection.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text != null && text.toString().equals(oldText.toString()))) {
            return;
        }
        view.setText(text);
    }

    /**
     * Shows the drawable at the end of the text (an expand or collapse arrow).
     */
    public static void setDrawable(TextView view, Drawable drawable) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
