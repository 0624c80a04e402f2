/*
 * Mutable per-fragment state reused across fragments: sample tables, decode timing, encryption
 * state and a data buffer. reset clears counters and flags but keeps the arrays, so the tables are
 * reused and only grow in initTables. ensureCapacity resets the buffer and marks it dirty.
 * readFromStream or readFromBuffer then fill it and clear the dirty flag.
 */
package media.mp4;

import androidx.annotation.Nullable;

import extractor.ExtractorInput;

import util.ParsableByteArray;

import java.io.IOException;

final class TrackFragment {

  public DefaultSampleValues header;
  public long decodeTime;
  public long dataOffset;
  public long extraDataOffset;
  public int sampleCount;
  public int[] sizes = new int[0];
  public long[] offsets = new long[0];
  public int[] flags = new int[0];
  public long[] times = new long[0];
  @Nullable public boolean[] hasSubsamples = new boolean[0];
  public boolean[] trunHasCompositionTimeOffsets = new boolean[0];

  @Nullable public TrackEncryptionBox trackEncryption;

  public int sampleDescriptionIndex;

  public final ParsableByteArray dataBuffer = new ParsableByteArray();

  public long nextFragmentDecodeTime;

  public boolean fragmentDecodeTimeIncludesMoov;

  public boolean definesEncryptionData;

  public boolean bufferDirty;

  public TrackFragment() {}

  /**
   * Leaves header, decodeTime, dataOffset, sampleDescriptionIndex and every array untouched, so
   * callers that rely on those must set them again.
   */
  public void reset() {
    sampleCount = 0;
    nextFragmentDecodeTime = 0;
    fragmentDecodeTimeIncludesMoov = false;
    definesEncryptionData = false;
    bufferDirty = false;
    trackEncryption = null;
  }

  public void ensureCapacity(int length) {
    dataBuffer.reset(length);
    definesEncryptionData = true;
    bufferDirty = true;
  }

  public void initTables(int sampleCount, int trackFragmentExtendedHeaderSize) {
    this.sampleCount = sampleCount;
    this.sampleDescriptionIndex = trackFragmentExtendedHeaderSize;
    // offsets and sizes grow to exactly sampleCount. A smaller count reuses the larger arrays, and
    // growing drops the old contents.
    if (sizes.length < sampleCount) {
      offsets = new long[sampleCount];
      sizes = new int[sampleCount];
    }
    if (this.flags.length < trackFragmentExtendedHeaderSize) {
      // Grows with 25% slack, so 100 gives 125 and slightly larger later fragments need no new
      // arrays.
      int tableSize = trackFragmentExtendedHeaderSize * 125 / 100;
      flags = new int[tableSize];
      times = new long[tableSize];
      hasSubsamples = new boolean[tableSize];
      trunHasCompositionTimeOffsets = new boolean[tableSize];
    }
  }

  public void readFromStream(ExtractorInput input) throws IOException {
    // Reads as many bytes as dataBuffer.limit() reports, then rewinds the buffer for parsing.
    input.readFully(dataBuffer.getData(), 0, dataBuffer.limit());
    dataBuffer.setPosition(0);
    bufferDirty = false;
  }

  public void readFromBuffer(ParsableByteArray buffer) {
    buffer.readBytes(dataBuffer.getData(), 0, dataBuffer.limit());
    dataBuffer.setPosition(0);
    bufferDirty = false;
  }

  public long getSampleTimeUs(int index) {
    return times[index];
  }

  public boolean isSampleEncrypted(int index) {
    // hasSubsamples is only indexed when definesEncryptionData is true.
    return definesEncryptionData && hasSubsamples[index];
  }
}
