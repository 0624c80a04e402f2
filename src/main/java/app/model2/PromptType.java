/*
 * Pairs two prompt kinds with the string value that identifies each.
 */
package app.model2;

public enum PromptType {
    VALUE_NOTIFICATION("notification"), VALUE_RATE_US("rateUs");

    String value;

    PromptType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
