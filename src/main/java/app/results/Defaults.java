package app.results;

import java.util.Objects;

/**
 * Utility class that handles nulls
 */
public final class Defaults {

    /**
     * Method used when need to provide default value for an object.
     * @param value object that can be null
     * @param defaultObj object that should be used in case of null
     * @return {@code value} if {@code value} isn't {@code null} otherwise {@code defaultObj}
     */
    public static <T> T firstNonNull(T value, T defaultObj) {
        // defaultObj is checked only when value is null. A null default then throws
        // NullPointerException with message "defaultObj".
        return value != null ? value : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
