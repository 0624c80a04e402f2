/*
 * Resolves a value for a key and hint; by default it resolves nothing, returning null.
 */
package camera.processing;

public interface ValueResolver {
    default String resolve(String locKey, String hint) {
        return null;
    }
}
