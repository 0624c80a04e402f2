package app.imagecache

import image.ImageData

/**
 * Despite the name, this contract also covers writes: put, clear and remove.
 */
interface ImageCacheReader {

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
}
