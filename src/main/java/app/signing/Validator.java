/*
 * Static checks for text lengths, character sets, document and personal numbers, e-mail addresses
 * and six-digit sequences, plus birth-date parsing from personal numbers. isValidPersonalId
 * dispatches by country code. The BGR and MKD checks first derive a birth date through
 * parseBirthDate or parseShortBirthDate, then verify a weighted mod-11 check digit. Both parsers
 * build a yyyyMMdd string and parse it strictly, returning null for impossible dates. ageAt backs
 * isAdult and isBirthDateUnder50, and stripInvalidCharacters returns the characters of a text that
 * fall outside its allowed set.
 */
package app.signing;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Валидация на данни
 */
public abstract class Validator {

    /**
     * isFilledText, isNonEmptyText, isNonEmptyMax100Chars, isPresentInput, isNonEmptyMax100 and
     * isNonBlankMax100 all accept 1 to 100 characters and return false for null; a string of
     * spaces passes each of them.
     */
    public static boolean isFilledText(String value) {
        return value != null && value.length() >= 1 && value.length() <= 100;
    }

    public static boolean isValidPersonalId(Country.CountryCode countryCode, String value) {
        // BGR and MKD use the check-digit validators, and ALB needs a letter, eight digits and a
        // letter, e.g. "A12345678B". Any other country accepts 1 to 20 letters, digits or hyphens.
        if (countryCode == Country.CountryCode.BGR) {
            return isValidEgn(value);
        } else if (countryCode == Country.CountryCode.ALB) {
            return value.matches("[a-zA-Z][0-9]{8}[a-zA-Z]");
        } else if (countryCode == Country.CountryCode.MKD) {
            return isValidMkdPersonalNumber(value);
        }
        return isAlphanumericCode(value);
    }

    public static boolean isValidDocumentNumber(Country.CountryCode countryCode, String value) {
        if (countryCode == Country.CountryCode.BGR) {
            // BGR allows 1–20 letters or digits and ALB 1–9, while other countries allow 1–20
            // characters that may also include spaces and hyphens.
            return value.matches("[a-zA-Z0-9]{1,20}");
        } else if (countryCode == Country.CountryCode.ALB) {
            return value.matches("[a-zA-Z0-9]{1,9}");
        }
        return value.matches("[a-zA-Z0-9 -]{1,20}");
    }

    public static boolean isLatinName(String value) {
        // isLatinName, isLatinLetters and isLatinWords share one pattern: 2 to 100 Latin letters,
        // spaces, apostrophes or hyphens.
        return value.matches("[A-Za-z \'-]{2,100}");
    }

    public static Date parseShortBirthDate(String personalId) {
        // Expects DDMMCYY digits: a fifth digit of 0 selects 2000+YY and any other digit 1900+YY,
        // so "0101995" gives 1995-01-01. Non-digit input throws NumberFormatException before the
        // try block.
        if (personalId == null || personalId.length() != 7){
            return null;
        }

        int c = Integer.parseInt(personalId.substring(4, 5));
        int yy = Integer.parseInt(personalId.substring(5, 7));
        int mm = Integer.parseInt(personalId.substring(2, 4));
        int dd = Integer.parseInt(personalId.substring(0, 2));
        String osDate;
        if(c == 0){
            osDate = String.format("%04d%02d%02d", 2000 + yy, mm, dd);
        } else {
            osDate = String.format("%04d%02d%02d", 1900 + yy, mm, dd);
        }

        DateFormat osDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Non-lenient parsing rejects overflowing values such as 31 April or month 13 instead of
        // rolling them over; the exception is logged and null is returned.
        osDateFormat.setLenient(false);

        try {
            return osDateFormat.parse(osDate);
        } catch (Exception e) {
            Log.e("idsdk", "exception", e);
        }
        return null;
    }

    public static boolean isAlphanumericCode(String value) {
        return value.matches("[a-zA-Z0-9-]{1,20}");
    }

    public static boolean isNonEmptyMax100(String value) {
        return value != null && !value.isEmpty() && value.length() <= 100;
    }

    /**
     * hasValidLength2To100, isTwoToHundredChars, isLengthInRange and isWithinLength all accept 2
     * to 100 characters and return false for null.
     */
    public static boolean hasValidLength2To100(String value) {
        return value != null && value.length() >= 2 && value.length() <= 100;
    }

    private static boolean isValidEgn(String personalId) {
        // Requires exactly ten digits and rejects the all-ones value before any date or checksum
        // work.
        if(personalId == null || personalId.length() != 10 || personalId.equals("1111111111")
                || !personalId.matches("[0-9]+")){
            return false;
        }

        int controlPoints[] = {2, 4, 8, 5, 10, 9, 7, 3, 6};
        // The first six digits must form a real date under parseBirthDate's month offsets.
        Date osDate = parseBirthDate(personalId.substring(0, 6));
        if(osDate == null){
            return false;
        }

        int checkDigit = Integer.parseInt(personalId.substring(9, 10));
        // Weighted sum of the first nine digits. For 7501020018:
        // 7·2+5·4+0·8+1·5+0·10+2·9+0·7+0·3+1·6 = 63, and 63 % 11 = 8, which matches the last digit
        // 8.
        int y = 0;
        for (int i=0; i < 9; i++) {
            y = y + (controlPoints[i] * Integer.parseInt(personalId.substring(i,i+1)));
        }

        int modulo = y % 11;
        // остатък 10 се приема за 0
        if(modulo == 10){
            modulo = 0;
        }

        return modulo == checkDigit;
    }

    private static boolean isValidMkdPersonalNumber(String personalId) {
        // Needs thirteen digits, the first seven forming a DDMMCYY date that parseShortBirthDate
        // accepts.
        if(personalId == null || !personalId.matches("[0-9]{13}")){
            return false;
        }

        Date osDate = parseShortBirthDate(personalId.substring(0, 7));
        if(osDate == null){
            return false;
        }

        int y = 0, modulo;
        int controlPoints[] = {7, 6, 5, 4, 3, 2, 7, 6, 5, 4, 3, 2};
        int checkDigit = Integer.parseInt(personalId.substring(12,13));

        // Weights 7 down to 2 repeat twice over the twelve digits before the check digit.
        for (int i=0; i < 12; i++) {
            y = y + (controlPoints[i] * Integer.parseInt(personalId.substring(i,i+1)));
        }

        modulo = y % 11;

        // Remainder 1 has its own rule. The three digits before the check digit are raised by one
        // and zero-padded (045 becomes 046) and the sum is recomputed. Its raw remainder, without
        // the 11-minus step, must then equal the check digit; at 999 the digits stay and the
        // remainder stays 1.
        if(modulo == 1){ // предвидена специална обработка
            int numericPart = Integer.parseInt(personalId.substring(9,12));
            if(numericPart != 999){
                String newNumericPart = String.valueOf(numericPart+1);
                if(newNumericPart.length() == 1){
                    newNumericPart = String.format("00%s", newNumericPart);
                } else if(newNumericPart.length() == 2) {
                    newNumericPart = String.format("0%s", newNumericPart);
                }
                personalId = String.format("%s%s%d",
                        personalId.substring(0, personalId.length() - 4), newNumericPart, checkDigit);

                y = 0;
                for (int i=0; i < 12; i++) {
                    y = y + (controlPoints[i] * Integer.parseInt(personalId.substring(i,i+1)));
                }
            }
            modulo = y % 11;
        }
        else if(modulo != 0){
            // Otherwise the check digit is 11 minus the remainder, or 0 for remainder 0. For
            // example, 0101995450012 sums to 141, 141 % 11 = 9 and 11 − 9 = 2; a result of 10
            // never matches a digit.
            modulo = 11 - modulo;
        }

        return modulo == checkDigit;
    }

    public static Date parseBirthDate(String personalId) {
        //ННММДД
        if(personalId == null || personalId.length() != 6){
            return null;
        }
        String osDate; // date in OS-compatible format: yyyyMMdd
        int year = Integer.parseInt(personalId.substring(0, 2));
        int month = Integer.parseInt(personalId.substring(2, 4));
        int day = Integer.parseInt(personalId.substring(4, 6));

        // The month encodes the century: over 40 means the 2000s with 40 removed, over 20 the
        // 1800s with 20 removed, otherwise the 1900s. For example, 054115 gives 2005-01-15.
        if(month > 40){
            osDate = String.format("%04d%02d%02d", 2000 + year, month - 40, day);
        }
        else if(month > 20){
            osDate = String.format("%04d%02d%02d", 1800 + year, month - 20, day);
        }
        else{
            osDate = String.format("%04d%02d%02d", 1900 + year, month, day);
        }

        DateFormat osDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        osDateFormat.setLenient(false);

        try {
            return osDateFormat.parse(osDate);
        } catch (Exception e) {
            Log.e("idsdk", "exception", e);
        }
        return null;
    }

    public static boolean isAdult(Date birthDate) {
        if (birthDate == null) {
            return false; // unparseable birth date
        }
        // A null date counts as not adult. The 18th birthday itself passes, since ageAt only
        // subtracts a year while the birthday is still ahead.
        return ageAt(birthDate) >= 18;
    }

    /**
     * Age is the year difference, less one while today's month and day are before the birth ones.
     * Uses the default time zone.
     */
    private static int ageAt(Date birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDate);
        int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < cal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
            age--; // the birthday is still to come this year
        }
        return age;
    }

    public static boolean isTwoToHundredChars(String value) {
        return value != null && value.length() >= 2 && value.length() <= 100;
    }

    public static boolean isLatinLetters(String value) {
        return value.matches("[A-Za-z \'-]{2,100}");
    }

    public static boolean isCyrillicName(String value) {
        // Allows the basic а–я and А–Я ranges plus apostrophes, typographic quotes, space, dot,
        // double quote and a hyphen placed last in the class, where it is literal.
        // isCyrillicNameStrict, isCyrillicNameLoose and isCyrillicNameAlt use this same pattern.
        return value != null && value.matches("[а-яА-Я\'’‘ .\"„“”\u002D]{2,100}");
    }

    public static boolean isLengthInRange(String value) {
        return value != null && value.length() >= 2 && value.length() <= 100;
    }

    public static boolean isBirthDateUnder50(Date value) {
        // A future date returns false before any age is computed; otherwise the result is true
        // only while the 50th birthday has not yet arrived.
        if(value.after(new Date())){
            return false;
        }

        if(ageAt(value) < 50){
            return true;
        }
        return false;
    }

    public static boolean isLatinWords(String value) {
        return value.matches("[A-Za-z \'-]{2,100}");
    }

    public static boolean containsAngleBrackets(String value) {
        return value.contains("<") || value.contains(">");
    }

    public static boolean isNonBlankMax100(String value) {
        return value != null && !value.isEmpty() && value.length() <= 100;
    }

    public static boolean isTwelveDigits(String value) {
        return value.matches("[0-9]{12}");
    }

    public static boolean isNonEmptyText(String value) {
        return value != null && value.length() >= 1 && value.length() <= 100;
    }

    public static boolean isNonEmptyMax100Chars(String value) {
        return value != null && value.length() >= 1 && value.length() <= 100;
    }

    public static boolean isSixDigits(String value) {
        return value.matches("[0-9]{6}");
    }

    public static boolean isValidEmail(String value) {
        String emailRegex = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?";
        // Lower-casing first lets upper-case addresses pass a pattern that lists only lower-case
        // letters.
        return value.toLowerCase().matches(emailRegex);
    }

    public static boolean isCyrillicNameStrict(String value) {
        return value != null && value.matches("[а-яА-Я\'’‘ .\"„“”\u002D]{2,100}");
    }

    public static boolean isCyrillicNameLoose(String value) {
        return value != null && value.matches("[а-яА-Я\'’‘ .\"„“”\u002D]{2,100}");
    }

    public static boolean isCyrillicNameAlt(String value) {
        return value != null && value.matches("[а-яА-Я\'’‘ .\"„“”\u002D]{2,100}");
    }

    public static boolean isCyrillicNameSimple(String value) {
        // Same as isCyrillicName but without the dot and the quote marks.
        return value != null && value.matches("[а-яА-Я\'’‘ \u002D]{2,100}");
    }

    public static boolean isPresentInput(String name) {
        return name != null && name.length() >= 1 && name.length() <= 100;
    }

    public static boolean isWithinLength(String input) {
        return input != null && input.length() >= 2 && input.length() <= 100;
    }

    public static boolean isNumberWithoutLeadingZero(String number) {
        // A leading zero fails even for "0" alone; otherwise the value must be 1 to 20 digits.
        if(number.startsWith("0")){
            return false;
        }

        return number.matches("[0-9]{1,20}");
    }

    public static String stripInvalidCharacters(String name) {
        // Removes every character in the allowed set: Latin and basic Cyrillic letters, digits,
        // brackets and the listed punctuation. The result holds only the characters outside that
        // set, so an empty result means all were allowed, while spaces and "<" remain.
        return name.replaceAll("[a-zA-Zа-яА-Я0-9(){}\\[\\]#:;^,.?!|&`_'~@$%\\\\/=\"+*-]","");
    }

    public static boolean isWeakSequence(String number) {
        // Exact-match list of twenty six-digit values: each repeated digit, plus ascending,
        // descending and repeated-triple runs. A value counts as weak only if it equals one of
        // them.
        ArrayList<String> weakValues = new ArrayList<>(
                Arrays.asList("111111", "222222", "333333", "444444", "555555", "666666", "777777",
                        "888888", "999999", "000000", "123456", "654321", "456789", "987654",
                        "123123", "321321", "456456", "654654", "789789", "987987"));
        return weakValues.contains(number);
    }
}
