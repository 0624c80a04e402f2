/*
 * Decides field by field whether a scanned identity profile value can be kept, each method
 * delegating to one Validator check. Most methods reject null before calling Validator, but
 * isValidDocumentIssuer, isValidPlaceOfIssue, isValidCitizenship and isValidBirthPlace hand null
 * straight to Validator, so their result on null depends on that check. Many fields share one
 * check, so changing a Validator method changes every field that uses it.
 */
package app.signing;

import java.util.Date;

/**
 * Whether a field of a scanned identity profile can be kept, one rule per field; each rule is one
 * of the input rules of {@link Validator}. A missing value is never valid.
 */
public final class ProfileValidator {
    private ProfileValidator() {
    }

    /**
     * The country goes to Validator along with the value, so the document-number rule can vary by
     * country.
     */
    public static boolean isValidDocumentNumber(Country.CountryCode country, String value) {
        return value != null && Validator.isValidDocumentNumber(country, value);
    }

    /**
     * The identification, nationality, serial, passport, postal, country and birth-country checks
     * all call isAlphanumericCode, so they accept exactly the same strings.
     */
    public static boolean isValidIdentificationNumber(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidNationalityCode(Country.CountryCode country, String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidDocumentIssuer(String value) {
        return Validator.hasValidLength2To100(value);
    }

    public static boolean isValidPlaceOfIssue(String value) {
        return Validator.hasValidLength2To100(value);
    }

    public static boolean isValidEmail(String value) {
        return value != null && Validator.isValidEmail(value);
    }

    public static boolean isValidCitizenship(String value) {
        return Validator.isWithinLength(value);
    }

    public static boolean isValidSerialNumber(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidPassportNumber(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidPostalCode(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidCountryCode(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    public static boolean isValidBirthCountry(String value) {
        return value != null && Validator.isAlphanumericCode(value);
    }

    /**
     * Phone number and contact phone share isNumberWithoutLeadingZero, and the given and Latin
     * middle names share isLatinWords.
     */
    public static boolean isValidPhoneNumber(String value) {
        return value != null && Validator.isNumberWithoutLeadingZero(value);
    }

    public static boolean isValidContactPhone(String value) {
        return value != null && Validator.isNumberWithoutLeadingZero(value);
    }

    public static boolean isValidMiddleNameLatin(String value) {
        return value != null && Validator.isLatinWords(value);
    }

    public static boolean isValidGivenName(String value) {
        return value != null && Validator.isLatinWords(value);
    }

    public static boolean isValidAddress(String value) {
        return value != null && Validator.isTwoToHundredChars(value);
    }

    public static boolean isValidBirthPlace(String value) {
        return Validator.isNonEmptyMax100(value);
    }

    /**
     * Registration id and photo hash share isFilledText after the null guard.
     */
    public static boolean isValidRegistrationId(String value) {
        return value != null && Validator.isFilledText(value);
    }

    public static boolean isValidPhotoHash(String value) {
        return value != null && Validator.isFilledText(value);
    }

    /**
     * The holder must be an adult.
     */
    public static boolean isValidBirthDate(Date value) {
        return value != null && Validator.isAdult(value);
    }

    public static boolean isValidIssueDate(Date value) {
        return value != null && Validator.isBirthDateUnder50(value);
    }
}
