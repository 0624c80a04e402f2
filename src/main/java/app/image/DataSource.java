/*
 * Enumerates five source constants: local, remote, two disk caches and the memory cache.
 */
package app.image;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
