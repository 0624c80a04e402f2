package app.image;

public interface Encoder<T> extends FileEncoder<engine.Resource<T>> {
    /**
     * Adds a per-options strategy choice on top of writing a resource to a file.
     */
    CacheStrategy getEncodeStrategy(Options2 options);
}
