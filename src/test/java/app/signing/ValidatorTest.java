/*
 * Checks the static Validator helpers directly. Each assertion pairs an accepted input with a near
 * miss, so the single difference between them shows what the rule looks at.
 */
package app.signing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The input rules of the identity screens: personal numbers by country, PIN strength, phone and
 * e-mail forms, and the adult check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorTest {

    @Test
    public void personalNumbersFollowTheirCountrysChecksum() {
        assertTrue(Validator.isValidPersonalId(Country.CountryCode.BGR, "7501010010"));
        // Differs from the accepted number only in its last digit.
        assertFalse(Validator.isValidPersonalId(Country.CountryCode.BGR, "7501010011"));
        assertFalse(Validator.isValidPersonalId(Country.CountryCode.BGR, "1111111111"));
        assertTrue(Validator.isValidPersonalId(Country.CountryCode.MKD, "0101990450006"));
        // Again, only the last digit differs from the accepted number.
        assertFalse(Validator.isValidPersonalId(Country.CountryCode.MKD, "0101990450007"));
        assertTrue(Validator.isValidPersonalId(Country.CountryCode.ALB, "J12345678K"));
        // Differs from the accepted form in its first character, which is a digit where the
        // accepted form has a letter.
        assertFalse(Validator.isValidPersonalId(Country.CountryCode.ALB, "123456789K"));
    }

    @Test
    public void weakPinsAreRecognised() {
        assertTrue(Validator.isWeakSequence("123456"));
        assertTrue(Validator.isWeakSequence("000000"));
        assertFalse(Validator.isWeakSequence("739164"));
    }

    @Test
    public void phoneAndEmailForms() {
        assertTrue(Validator.isNumberWithoutLeadingZero("359888123456"));
        assertFalse(Validator.isNumberWithoutLeadingZero("0888123456"));
        // A leading plus is refused, just as a leading zero is.
        assertFalse(Validator.isNumberWithoutLeadingZero("+359888123456"));
        // Mixed case in both the local part and the domain is accepted; the rejected address has
        // no dot in its domain.
        assertTrue(Validator.isValidEmail("Ivan.Petrov@Example.BG"));
        assertFalse(Validator.isValidEmail("ivan@example"));
    }

    @Test
    public void aPersonalNumberWithAnImpossibleBirthDateIsRejected() {
        // 31 February 1975, with a matching check digit
        assertFalse(Validator.isValidPersonalId(Country.CountryCode.BGR, "7502310011"));
    }

    @Test
    public void hyphenatedLatinNamesAreAccepted() {
        assertTrue(Validator.isLatinName("Anne-Marie"));
        assertFalse(Validator.isLatinName("Anne#Marie"));
    }

    @Test
    public void adultMeansEighteenFullYears() {
        // The birthday falls one day before today's date eighteen years back, so the eighteenth
        // birthday was yesterday. Adding two days moves that birthday to tomorrow, and the same
        // person is then not yet an adult.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        birthday.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(Validator.isAdult(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_YEAR, 2);
        assertFalse(Validator.isAdult(birthday.getTime()));
    }
}
