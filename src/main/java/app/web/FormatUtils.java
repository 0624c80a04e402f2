/*
 * Static string helpers for URLs, dates, phone numbers, card numbers and SMS text; they share no
 * state and do not depend on each other. A null main argument gives null or an empty string,
 * depending on the helper, rather than an exception.
 */
package app.web;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger2;

public class FormatUtils {
    public static String extractQueryValue(String url) {
        if (url == null) {
            return null;
        }
        // Takes everything after the first '=', so "a?x=1&y=2" gives "1&y=2"; with no '=' the
        // result is null.
        int index = url.indexOf("=");
        if (index == -1) {
            return null;
        }
        return url.substring(index + 1);
    }

    public static String reformatDate(final String date, String fromFormat, String toFormat) {
        String newDate = "";
        Locale locale = Locale.ENGLISH;
        // Null or empty input gives an empty string; parsing and formatting both use English so
        // month and day names do not depend on the device.
        if (date != null && !date.isEmpty()) {
            // On parse failure the input is returned unchanged
            newDate = date;
            SimpleDateFormat toFormatter = new SimpleDateFormat(toFormat, locale);
            SimpleDateFormat sdf = new SimpleDateFormat(fromFormat, locale);
            try {
                newDate = toFormatter.format(sdf.parse(date));
            } catch (ParseException e) {
                Logger2.log("AppLog", e.getMessage());
            }
        }
        return newDate;
    }

    public static String formatDateTime(Date calendar) {
        if (calendar == null) {
            return "";
        } else {
            // Uses the device's default locale, while formatDate and reformatDate fix English.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(calendar);
        }
    }

    public static String normalizePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }

        // Remove all characters except digits
        String cleanedNumber = phoneNumber.replaceAll("[^0-9]", "");

        // Return null if fewer than 10 digits remain
        if (cleanedNumber == null || cleanedNumber.length() < 10) {
            return null;
        }

        // Keep last 9 digits and prepend "0"
        String last9Digits = cleanedNumber.substring(cleanedNumber.length() - 9);
        // For "+12 345 678 901" the digits are 12345678901, the last nine are 345678901, and the
        // result is 0345678901.
        return "0" + last9Digits;
    }

    /**
     * Keeps at most the first 12 digits, skips any other character and puts a dash between groups
     * of four.
     */
    public static String formatCardNumber(CharSequence cs) {
        if (cs == null) {
            return null;
        }

        StringBuilder formattedNumber = new StringBuilder();
        int digitsCount = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            if (Character.isDigit(c)) {
                // "1234 5678 9012 3456" gives "1234-5678-9012"; the digitsCount != 12 test stops a
                // trailing dash when the 13th digit arrives just before the loop breaks.
                if (digitsCount % 4 == 0 && digitsCount > 0 && digitsCount != 12) {
                    formattedNumber.append('-');
                }
                if (digitsCount < 12) {
                    formattedNumber.append(c);
                } else {
                    break;
                }
                digitsCount++;
            }
        }
        return formattedNumber.toString();
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            return sdf.format(date);
        }
    }

    /**
     * Takes the code from an SMS: the digits between ": " and the next '.', so "Code: 1234." gives
     * "1234". Returns "" when there is no match.
     */
    public static String extractSmsCode(String message) {
        String code = "";
        if (message != null && !message.isEmpty()) {
            // Only the first match counts, and the digits must follow ": " directly and end right
            // before a '.', so "Code: 12 34." gives an empty string.
            Pattern r = Pattern.compile(": ([0-9]+)\\.");
            Matcher m = r.matcher(message);
            try {
                if (m.find()) {
                    code = m.group(1).trim();
                }
            } catch (Exception e) {
                Logger2.log("AppLog", e.getMessage());
            }
        }
        return code;
    }
}
