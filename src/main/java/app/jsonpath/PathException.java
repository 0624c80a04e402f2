/*
 * Unchecked exception that carries only a message and is visible within this package.
 */
package app.jsonpath;

final class PathException extends RuntimeException {
    PathException(String message) {
        super(message);
    }
}
