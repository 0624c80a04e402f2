/*
 * Holds two view resource ids as compile-time int constants.
 */
package sales.resources;

public final class ViewResourceIds {
    public static final int first = 2131100547;
    public static final int second = 2131100548;
}
