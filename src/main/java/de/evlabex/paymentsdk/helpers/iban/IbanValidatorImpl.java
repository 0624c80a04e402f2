/*
 * Checks IBAN strings with the iban4j library. One method reports whether a string passes iban4j's
 * format and check-digit validation. The other also requires the IBAN's country to be in a fixed
 * country list, and it calls the first before parsing, so parsing only runs on strings that have
 * already validated.
 */
package de.evlabex.paymentsdk.helpers.iban;

import java.util.Arrays;

import org.iban4j.CountryCode;
import org.iban4j.Iban;
import org.iban4j.IbanFormatException;
import org.iban4j.IbanUtil;
import org.iban4j.InvalidCheckDigitException;
import org.iban4j.UnsupportedCountryException;

public class IbanValidatorImpl implements IbanValidator {

    /**
     * Countries accepted by isValidSepaCountry. Membership is a linear search on each call, so
     * order doesn't matter.
     */
    private static CountryCode[] sepaCountries = {
            CountryCode.AT,
            CountryCode.BE,
            CountryCode.BG,
            CountryCode.CH,
            CountryCode.CY,
            CountryCode.CZ,
            CountryCode.DE,
            CountryCode.DK,
            CountryCode.EE,
            CountryCode.ES,
            CountryCode.FI,
            CountryCode.FR,
            CountryCode.GB,
            CountryCode.GR,
            CountryCode.HR,
            CountryCode.HU,
            CountryCode.IE,
            CountryCode.IS,
            CountryCode.IT,
            CountryCode.LI,
            CountryCode.LT,
            CountryCode.LU,
            CountryCode.LV,
            CountryCode.MC,
            CountryCode.ME,
            CountryCode.MT,
            CountryCode.NL,
            CountryCode.NO,
            CountryCode.PL,
            CountryCode.PT,
            CountryCode.RO,
            CountryCode.SE,
            CountryCode.SI,
            CountryCode.SK,
            CountryCode.SM
    };

    @Override
    public boolean isValid(String pIbanNumber) {

        try {

            IbanUtil.validate(pIbanNumber);

        } catch (IbanFormatException | InvalidCheckDigitException | UnsupportedCountryException e) {
            // Only these three iban4j failures become false; any other exception from the call
            // passes to the caller.
            return false;
        }

        return true;
    }

    @Override
    public boolean isValidSepaCountry(String pIbanNumber) {

        if (!isValid(pIbanNumber)) {

            return false;
        }

        // Parses the validated string and looks its country code up in the list, e.g. a valid IBAN
        // starting with DE yields CountryCode.DE, which is listed, so the result is true.
        return Arrays.asList(sepaCountries).contains(Iban.valueOf(pIbanNumber).getCountryCode());
    }
}
