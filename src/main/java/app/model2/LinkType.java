/*
 * Enumerates five link kinds, one of them UNKNOWN, with no further data.
 */
package app.model2;

public enum LinkType {
    DEEP_LINK, ONLINE_PAYMENT_LINK, APP_LINK, DYNAMIC_LINK_APP_LINK_IMPL, UNKNOWN
}
