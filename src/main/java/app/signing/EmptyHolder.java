/*
 * A final class with no fields or methods, so it carries no state.
 */
package app.signing;

public final class EmptyHolder {
}
