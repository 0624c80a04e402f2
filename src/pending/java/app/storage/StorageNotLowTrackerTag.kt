package app.storage

import work.WorkTags

/**
 * Prefixed log tag of the storage-not-low tracker.
 */
val TAG: String = WorkTags.tagWithPrefix("StorageNotLowTracker")
