package app.imagecache

import image.ImageData

/**
 * Same operations as ImageCacheReader, plus a maxSize and eviction by timestamp.
 */
interface ImageCache {

    fun get(
        key: ViewModelState.Key,
    ): ViewModelState.Entry?

    fun put(
        key: ViewModelState.Key,
        image: ImageData,
        extras: Map<String, Any>,
        size: Long,
    )

    fun clear()

    fun remove(key: ViewModelState.Key): Boolean
    fun evictOlderThan(timestamp: Long)
    val maxSize: Long
}
