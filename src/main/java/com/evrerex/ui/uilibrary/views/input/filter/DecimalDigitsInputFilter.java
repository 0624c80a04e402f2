package com.evrerex.ui.uilibrary.views.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets into a field only what keeps its text a (possibly unfinished) number of the given pattern,
 * whose two placeholders are filled with the given digit counts.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;
    private final String decimalSeparator;

    public DecimalDigitsInputFilter(String patternWithPlaceholders, String decimalSeparator, int firstValue, int secondValue) {
        this.pattern = Pattern.compile(String.format(patternWithPlaceholders, firstValue, secondValue));
        this.decimalSeparator = decimalSeparator;
    }

    /**
     * Keeps the change when the resulting text matches the pattern or can still grow into a match
     * (e.g. "12" + separator); otherwise drops it.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        Matcher matcher = pattern.matcher(result);
        if (matcher.matches() || (matcher.hitEnd() && !result.startsWith(decimalSeparator))) {
            return null;
        }
        return "";
    }
}
