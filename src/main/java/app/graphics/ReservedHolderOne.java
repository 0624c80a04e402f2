/*
 * Provides a static prepare method whose body performs no work.
 */
package app.graphics;

public final class ReservedHolderOne {

    public static void prepare() {
    }
}
