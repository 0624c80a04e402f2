/*
 * Keeps one shared, replaceable list of Country entries and looks entries up by enum code, by two-
 * or three-letter code, or by localized zone name. Each lookup is a linear scan that returns the
 * first match, or null when nothing matches. Two static checks compare an alpha-3 string with the
 * codes of BGR and MKD.
 */
package app.signing;

import android.content.Context;

import java.util.ArrayList;

public class CountryRegistry
{

    private ArrayList<Country> items = new ArrayList<>();

    private static CountryRegistry instance;

    /**
     * Creates the registry on the first call and returns that same object afterwards; its list
     * stays empty until setItems replaces it.
     */
    public static CountryRegistry getInstance()
    {
        if (instance == null) {
            instance = new CountryRegistry();
        }

        return instance;
    }

    public ArrayList<Country> getItems() {
        return items;
    }

    public Country findCountryInfo(Country.CountryCode countryCode) {
        return findByCode(countryCode);
    }

    public Country findByCode(Country.CountryCode countryCode) {
        // Scans in list order and compares enum constants by identity, so when a code appears
        // twice the earlier entry wins.
        for (Object countryObj : items) {
            Country country = (Country) countryObj;

            if (country.getCountry() == countryCode) {
                return country;
            }
        }

        return null;
    }

    public Country findByAlpha2(String code) {
        for (Object countryObj : items) {
            Country country = (Country) countryObj;

            if (country.getCountry().getCode2().equalsIgnoreCase(code)) {
                return country;
            }
        }

        return null;
    }

    public Country findByAlpha3(String code) {
        for (Object countryObj : items) {
            Country country = (Country) countryObj;

            if (country.getCountry().getCode3().equalsIgnoreCase(code)) {
                return country;
            }
        }

        return null;
    }

    public Country findByLocalizedName(String name, Context context) {
        for (Object countryObj : items) {
            Country country = (Country) countryObj;

            // Compares the name, ignoring case, with the string resource that getZone supplies, so
            // the result depends on the context's current locale.
            if (name.equalsIgnoreCase(context.getString(country.getCountry().getZone()))) {
                return country;
            }
        }

        return null;
    }

    public static boolean isSupportedCountry(String alpha3Code) {
        return alpha3Code.equals(Country.CountryCode.BGR.getCode3()) || alpha3Code.equals(Country.CountryCode.MKD.getCode3());
    }

    public static boolean isBulgaria(String alpha3Code) {
        if (alpha3Code.equals(Country.CountryCode.BGR.getCode3())) {
            return true;
        }

        return false;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
