/*
 * Formats and parses dates with a pattern chosen from the current language code, which each public
 * method reads from LanguageManager before handing off to a private worker. formatWithPattern
 * takes flags that choose date-only or date-and-time output, whether date-only output uses UTC,
 * and whether a date at epoch zero is printed or becomes an empty string. parseDateForLocale
 * accepts a fixed list of codes, reads input as UTC, and yields null for an unsupported language
 * or unparseable text.
 */
package app.signing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    /**
     * Produces the date only, in UTC. Because allowNull is true, epoch zero is printed as a real
     * date, while a null date still yields an empty string.
     */
    public static String formatDate(Date date) {
        return DateUtils.formatWithPattern(date, LanguageManager.getInstance().getLanguageCode(), true, false, true);
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * callers. Languages without a branch, de included, fall to the dd.MM.yyyy pattern family.
     */
    private static String formatWithPattern(Date value, String language, boolean useUtc, boolean includeTime, boolean allowNull) {
        // A null date gives an empty string. Epoch zero (getTime() == 0) does too, unless
        // allowNull is set.
        if (value != null && (allowNull || value.getTime() != 0L)) {
            DateFormat dateFormat;
            if (includeTime) {
                dateFormat = language.equals("en") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("bg") ? new SimpleDateFormat("dd.MM.yyyy \u0433., HH:mm Z", new Locale(language))
                        : language.equals("hu") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("sq") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("mk") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("ro") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("it") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : language.equals("fr") ? new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(language))
                        : new SimpleDateFormat("dd.MM.yyyy, HH:mm Z", new Locale(language));
            } else {
                dateFormat = language.equals("en") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("bg") ? new SimpleDateFormat("dd.MM.yyyy \u0433.", new Locale(language))
                        : language.equals("hu") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("sq") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("mk") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("ro") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("it") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : language.equals("fr") ? new SimpleDateFormat("MM/dd/yyyy", new Locale(language))
                        : new SimpleDateFormat("dd.MM.yyyy", new Locale(language));
                // UTC is applied only in this date-only branch. Date-and-time output uses the
                // default time zone, and the Z in that pattern prints its offset.
                if (useUtc) {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
            }
            return dateFormat.format(value);
        }
        return "";
    }

    /**
     * fullDate is passed as the UTC flag: true renders the date in UTC and false in the default
     * zone. Epoch zero gives an empty string.
     */
    public static String formatDateUtc(Date value, boolean fullDate) {
        return DateUtils.formatWithPattern(value, LanguageManager.getInstance().getLanguageCode(), fullDate, false, false);
    }

    /**
     * Null or empty text returns null before any language lookup.
     */
    public static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return DateUtils.parseDateForLocale(value, LanguageManager.getInstance().getLanguageCode());
    }

    /**
     * Parsing is date-only. Unlike formatting, de has its own branch here, and any code outside
     * the list returns null without parsing.
     */
    private static Date parseDateForLocale(String value, String language) {
        DateFormat dateFormat;
        Date parsedDate = null;
        if (language.equals("bg")) {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy \u0433.", new Locale(language));
        } else if (language.equals("en")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("de")) {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale(language));
        } else if (language.equals("hu")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("sq")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("mk")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("ro")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("it")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else if (language.equals("fr")) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", new Locale(language));
        } else {
            return parsedDate;
        }
        // This is the same zone formatDate uses, so a date-only value formatted there parses back
        // to the same midnight instant.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A parse failure is logged through AppLog and leaves parsedDate null, so callers receive
        // null instead of an exception.
        try {
            parsedDate = dateFormat.parse(value);
        }
        catch (Exception e) {
            AppLog.logError(e.toString());
        }
        return parsedDate;
    }

    /**
     * Date and time with a zone offset, in the default time zone. Epoch zero gives an empty
     * string.
     */
    public static String formatDateTime(Date value) {
        return DateUtils.formatWithPattern(value, LanguageManager.getInstance().getLanguageCode(), false, true, false);
    }}
