/*
 * An empty final class with no members that holds no constants.
 */
package app.signing;

public final class AppConstants {
}
