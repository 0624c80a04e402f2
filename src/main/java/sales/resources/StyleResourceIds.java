/*
 * Holds three style resource ids as compile-time int constants.
 */
package sales.resources;

public final class StyleResourceIds {
    public static final int first = 2131558770;
    public static final int second = 2131558772;
    public static final int third = 2131558774;
}
