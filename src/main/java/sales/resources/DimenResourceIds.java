/*
 * Holds two dimension resource ids as compile-time int constants.
 */
package sales.resources;

public final class DimenResourceIds {
    public static final int first = 2132083071;
    public static final int second = 2132083077;
}
