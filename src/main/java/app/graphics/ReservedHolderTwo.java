/*
 * Provides a static dispose method whose body performs no work.
 */
package app.graphics;

public final class ReservedHolderTwo {

    public static void dispose() {
    }
}
