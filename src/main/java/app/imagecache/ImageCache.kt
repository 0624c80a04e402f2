/*
 * Image memory cache contract keyed by Coil's MemoryCache.Key, adding evictOlderThan and maxSize
 * to the get, put, clear and remove operations.
 */
package app.imagecache

import coil3.Image
import coil3.memory.MemoryCache

interface ImageCache {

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
    fun evictOlderThan(timestamp: Long)
    val maxSize: Long
}
