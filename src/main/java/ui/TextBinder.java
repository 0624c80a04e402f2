package ui;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a text when there is one and hides the view when there is none.
 */
public final class TextBinder {

    private TextBinder() {
    }

    public static void bindText(TextView view, CharSequence text) {
        if (text == null || text.length() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }
}
