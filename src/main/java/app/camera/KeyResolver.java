package app.camera;

/**
 * Provides resolved values for keys.
 */
public interface KeyResolver {

    /**
     * Resolves the value for the given key and returns it.
     */
    String resolve(String key);
}
