/*
 * Immutable description of one media track: its id and type, timescales and durations, format, NAL
 * unit length, sample transformation, an optional edit list and optional per-sample-description
 * encryption boxes. withFormat builds a new Track that differs only in its format.
 * getSampleDescriptionEncryptionBox reads the encryption array by index.
 */
package media.mp4;

import androidx.annotation.Nullable;

import format.Format;

/** A media track. */
public final class Track {

  public final int trackId;

  public final int trackType;

  public final long timescale;

  public final long movieTimescale;

  public final long duration;

  public final long mediaDuration;

  public final Format format;

  public final int nalUnitLength;

  public final int sampleTransformation;

  @Nullable public final long[] editListDurations;

  @Nullable public final long[] editListMediaTimes;

  /**
   * Private, so callers reach entries only through getSampleDescriptionEncryptionBox.
   */
  @Nullable private final TrackEncryptionBox[] sampleDescriptionEncryptionBoxes;

  public Track(
      int trackId,
      int trackType,
      long timescale,
      long movieTimescale,
      long duration,
      long mediaDuration,
      Format format,
      int nalUnitLength,
      @Nullable TrackEncryptionBox[] sampleDescriptionEncryptionBoxes,
      int sampleTransformation,
      @Nullable long[] editListDurations,
      @Nullable long[] editListMediaTimes) {
    this.trackId = trackId;
    this.trackType = trackType;
    this.timescale = timescale;
    this.movieTimescale = movieTimescale;
    this.duration = duration;
    this.mediaDuration = mediaDuration;
    this.format = format;
    this.nalUnitLength = nalUnitLength;
    this.sampleDescriptionEncryptionBoxes = sampleDescriptionEncryptionBoxes;
    this.sampleTransformation = sampleTransformation;
    this.editListDurations = editListDurations;
    this.editListMediaTimes = editListMediaTimes;
  }

  /** Returns a copy of this track with the specified format. */
  public Track withFormat(Format format) {
    // Every other field is passed through unchanged, including the array references, so the copy
    // shares the same arrays with this track.
    return new Track(
        trackId,
        trackType,
        timescale,
        movieTimescale,
        duration,
        mediaDuration,
        format,
        nalUnitLength,
        sampleDescriptionEncryptionBoxes,
        sampleTransformation,
        editListDurations,
        editListMediaTimes);
  }

  @Nullable
  public TrackEncryptionBox getSampleDescriptionEncryptionBox(int sampleDescriptionIndex) {
    // A null array gives null for any index. Otherwise the index must lie within the array, or the
    // lookup throws ArrayIndexOutOfBoundsException.
    return sampleDescriptionEncryptionBoxes == null
        ? null
        : sampleDescriptionEncryptionBoxes[sampleDescriptionIndex];
  }

}
