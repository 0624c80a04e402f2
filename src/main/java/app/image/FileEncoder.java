/*
 * Writes a value to a file under given options and returns a boolean result.
 */
package app.image;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T t, File file, Options2 options);
}
