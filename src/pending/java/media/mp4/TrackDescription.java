/*
 * A ProbeFailure carrying an int and a list of ints; Mp4Probe builds it from an ftyp major brand
 * and the compatible brands it checked.
 */
package media.mp4;

import androidx.annotation.Nullable;

import extractor.ProbeFailure;

import com.google.common.primitives.ImmutableIntArray;

public final class TrackDescription implements ProbeFailure {

  public final int trackType;

  public final ImmutableIntArray sampleIndices;

  public TrackDescription(int trackType, @Nullable int[] sampleIndices) {
    this.trackType = trackType;
    // Null becomes an empty list. Otherwise Guava copies the array, so later writes to the array
    // do not show here.
    this.sampleIndices =
        sampleIndices == null ? ImmutableIntArray.of() : ImmutableIntArray.copyOf(sampleIndices);
  }
}
