package com.evrerex.ui.uilibrary.views.input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets into a field only what keeps its text a (possibly unfinished) number of the given pattern,
 * whose two placeholders are filled with the given digit counts.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;
    private final String decimalSeparator;
    private final int maxDigits;

    public DecimalDigitsInputFilter(String patternWithPlaceholders, String decimalSeparator, int integerDigits, int decimalDigits) {
        this.pattern = Pattern.compile(String.format(patternWithPlaceholders, integerDigits, decimalDigits));
        this.decimalSeparator = decimalSeparator;
        this.maxDigits = Math.max(integerDigits, decimalDigits);
    }

    /**
     * Keeps the change when the resulting text matches the pattern or can still grow into a match
     * by typing more decimals (e.g. "12" followed by the separator); otherwise drops it.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        String completion = result.contains(decimalSeparator) ? "" : decimalSeparator;
        for (int digits = 0; digits <= maxDigits; digits++) {
            if (pattern.matcher(result).matches() || pattern.matcher(result + completion + zeros(digits)).matches()
                    || (completion.isEmpty() && pattern.matcher(result + zeros(digits)).matches())) {
                return null;
            }
        }
        return "";
    }

    private static String zeros(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('0');
        }
        return builder.toString();
    }
}
