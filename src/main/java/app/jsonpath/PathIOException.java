/*
 * Checked IOException subtype that carries only a message and is visible within this package.
 */
package app.jsonpath;

import java.io.IOException;

final class PathIOException extends IOException {
    PathIOException(String message) {
        super(message);
    }
}
