/*
 * Enumerates the three strategies that an Encoder returns from getEncodeStrategy for given
 * options.
 */
package app.image;

public enum CacheStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
