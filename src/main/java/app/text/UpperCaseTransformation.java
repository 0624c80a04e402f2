/*
 * Displays text in upper case using the locale read once from the Context's configuration at
 * construction; the stored text is untouched and focus changes are ignored.
 */
package app.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class UpperCaseTransformation implements TransformationMethod {
    private Locale mLocale;

    public UpperCaseTransformation(Context context) {
        mLocale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source is returned as null.
        return source != null ? source.toString().toUpperCase(mLocale) : null;
    }

    @Override
    public void onFocusChanged(
            View view, CharSequence sourceText, boolean focused, int focusDirection, Rect previouslyFocusedRect) {
    }
}
