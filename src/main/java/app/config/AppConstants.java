package app.config;

public interface AppConstants {

    /**
     * Interface fields are implicitly public static final, fixed when the interface initializes.
     */
    String DATE_TIME_PATTERN = initDateTimePattern();
    String TIME_DATE_PATTERN = initTimeDatePattern();
    // Prefixes a phone number may start with (local and international forms)
    String[] PHONE_PREFIXES = new String[]{"0", "359", "+359", "00359"};

    static String initDateTimePattern() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    static String initTimeDatePattern() {
        return "HH:mm, dd.MM.yy";
    }
}
