/*
 * Holds parallel arrays of per-sample offsets, sizes, timestamps and flags for one track, and
 * looks up sync samples around a given time. The constructor requires all four arrays to have the
 * same length. It sets a marker bit on the last flag, writing directly into the caller's array.
 * Sync samples are those whose flag has bit 1 set.
 */
package media.mp4;

import util.Assertions;
import util.LocaleUtils;

public final class SampleTable {
  public final Track track;
  public final long[] offsets;
  public final int[] flags;
  public final int[] sizes;
  public final int maximumSize;
  public final long[] timestampsUs;
  public final long durationUs;
  public final int sampleCount;

  public SampleTable(
      Track track,
      long[] offsets,
      int[] sizes,
      int maximumSize,
      long[] timestampsUs,
      int[] flags,
      long durationUs) {
    // Each check compares a length against timestampsUs, so a mismatch fails before any field is
    // assigned.
    Assertions.checkArgument(sizes.length == timestampsUs.length);
    Assertions.checkArgument(offsets.length == timestampsUs.length);
    Assertions.checkArgument(flags.length == timestampsUs.length);
    this.track = track;
    this.offsets = offsets;
    this.sizes = sizes;
    this.maximumSize = maximumSize;
    this.timestampsUs = timestampsUs;
    this.flags = flags;
    this.durationUs = durationUs;
    this.sampleCount = offsets.length;
    if (flags.length > 0) {
      // Mark the last sample.
      flags[flags.length - 1] |= 0x20000000;
    }
  }

  public int getIndexOfPreviousSyncSample(long timeUs) {
    // Walks backward from the index that binarySearchFloor returns. A start of -1 skips the loop
    // and gives -1.
    int startIndex = LocaleUtils.binarySearchFloor(timestampsUs, timeUs, true, false);
    for (int i = startIndex; i >= 0; i--) {
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }

  public int getIndexOfNextSyncSample(long timeUs) {
    int startIndex = LocaleUtils.binarySearchCeil(timestampsUs, timeUs, true, false);
    // Walks forward from the ceiling index. A start at or past the end gives -1.
    for (int i = startIndex; i < timestampsUs.length; i++) {
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }
}
