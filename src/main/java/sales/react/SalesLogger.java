/*
 * Prints messages to standard output only while enabled is true, and enabled starts false.
 */
package sales.react;

public class SalesLogger {

    private static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            System.out.println(message);
        }
    }
}
