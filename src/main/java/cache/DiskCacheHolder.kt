/*
 * Lazily builds one shared Coil disk cache in the system temporary directory the first time
 * diskCache is read.
 */
package cache

import coil3.disk.DiskCache
import okio.FileSystem

private val instance: DiskCache by lazy {
    createCache()
}

private fun createCache(): DiskCache {
    return DiskCache.Builder()
        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache")
        .build()
}

val diskCache: DiskCache?
    get() = instance
