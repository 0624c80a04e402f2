package caching;

/**
 * An answer that says how long it may be kept: until the cache expiry time it is served from the
 * cache, and its data counts as current until the data expiry time (both epoch milliseconds, 0
 * when the server gave none).
 */
public interface ResultInfo {

    long getCacheValidityTime();

    long getDataValidityTime();
}
