/*
 * Get, put, clear and remove over Coil images keyed by MemoryCache.Key, with no eviction or
 * size-limit members.
 */
package app.imagecache

import coil3.Image
import coil3.memory.MemoryCache

interface ImageCacheReader {

    fun get(
        key: MemoryCache.Key,
    ): MemoryCache.Value?

    fun put(
        key: MemoryCache.Key,
        image: Image,
        extras: Map<String, Any>,
        size: Long,
    )

    fun clear()

    fun remove(key: MemoryCache.Key): Boolean
}
