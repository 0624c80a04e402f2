package account;

/**
 * The kind of subscription the logged-in customer has; it decides which set of main tabs is shown.
 */
public enum AccountType {
    POSTPAID, PREPAID;

    /**
     * Resolves the customer type sent by the backend.
     */
    public static final class AccountTypeResolver {

        private AccountTypeResolver() {
        }

        /**
         * Matches the name against the constants ignoring case; a null or unknown name gives the
         * fallback.
         */
        public static AccountType resolve(String name, AccountType fallback) {
            if (name != null) {
                for (AccountType type : values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        return type;
                    }
                }
            }
            return fallback;
        }
    }
}
