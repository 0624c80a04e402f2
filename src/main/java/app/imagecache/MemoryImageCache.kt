/*
 * Caches Coil images under MemoryCache.Key but holds each image only through a WeakReference, so
 * the cache alone never keeps it alive. Each key maps to several entries sorted largest size
 * first, and get returns the first one whose image is still reachable. Each get and put counts
 * toward a periodic cleanUp that drops collected entries and emptied keys.
 */
package app.imagecache

import coil3.Image
import coil3.memory.MemoryCache
import java.lang.ref.WeakReference

class MemoryImageCache() : ImageCacheReader {
    class ImageEntry(
        val image: WeakReference<Image>,
        val extras: Map<String, Any>,
        val size: Long,
    )
    // Key -> entries for that key, kept in descending order of size
    private val cache = mutableMapOf<MemoryCache.Key, MutableList<ImageEntry>>()
    private var operationsSinceCleanUp = 0

    private fun trimIfNeeded() {
        // The post-increment compares the old count, so calls that see 0 to 9 pass. The eleventh
        // call sees 10, runs cleanUp and resets the count to 0.
        if (operationsSinceCleanUp++ >= CLEAN_UP_INTERVAL) {
            cleanUp()
        }
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        // Scans largest first, so the biggest uncollected image wins; dead entries are skipped
        // here, not removed.
        val result = cache[key]?.firstNotNullOfOrNull {
            val image = it.image.get()
            if (image != null) {
                MemoryCache.Value(image, it.extras)
            } else null
        }
        trimIfNeeded()
        return result
    }

    override fun put(key: MemoryCache.Key, image: Image, extras: Map<String, Any>, size: Long) {
        val entries = cache.getOrPut(key) { mutableListOf() }
        val newEntry = ImageEntry(WeakReference(image), extras, size)
        if (entries.isNotEmpty()) {
            var inserted = false
            for (index in entries.indices) {
                val entry = entries[index]
                // Inserts before the first entry that is no larger, which keeps the order: sizes
                // [300, 100] plus 200 give [300, 200, 100]. If that entry holds the same image
                // instance, it is replaced instead.
                if (size >= entry.size) {
                    if (entry.image.get() === image) {
                        entries[index] = newEntry
                    } else {
                        entries.add(index, newEntry)
                    }
                    inserted = true
                    break
                }
            }
            // Smaller than every entry, as 50 is against [300, 200, 100], so the new entry goes at
            // the end.
            if (!inserted) {
                entries.add(newEntry)
            }
        } else {
            entries.add(newEntry)
        }
        trimIfNeeded()
    }

    fun cleanUp() {
        operationsSinceCleanUp = 0
        val keysToRemove = mutableListOf<MemoryCache.Key>()
        cache.forEach { (key, entries) ->
            when (entries.size) {
                0 -> keysToRemove.add(key)
                1 -> {
                    val image = entries.firstOrNull()?.image?.get()
                    if (image == null) {
                        keysToRemove.add(key)
                    }
                }
                else -> {
                    var removed = 0
                    // Each removeAt shifts later entries down, so the index is reduced by the
                    // removals so far; [live, dead, dead] removes index 1 twice.
                    repeat(entries.size) { i ->
                        val entry = entries[i - removed]
                        if (entry.image.get() == null) {
                            entries.removeAt(i - removed)
                            removed++
                        }
                    }
                    if (entries.isEmpty()) {
                        keysToRemove.add(key)
                    }
                }
            }
        }
        // Done after forEach, since removing keys from the map while iterating it would throw
        // ConcurrentModificationException.
        keysToRemove.forEach {
            cache.remove(it)
        }
    }

    override fun clear() {
        operationsSinceCleanUp = 0
        cache.clear()
    }

    override fun remove(key: MemoryCache.Key): Boolean {
        return cache.remove(key) != null
    }

    companion object {
        private const val CLEAN_UP_INTERVAL = 10
    }
}
