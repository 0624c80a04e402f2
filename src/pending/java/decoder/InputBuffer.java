package decoder;

import androidx.media3.decoder.DecoderInputBuffer;

public final class InputBuffer extends DecoderInputBuffer {

  public long sampleOffset;

  public InputBuffer() {
    // Mode 1 lets media3 swap in a larger heap buffer, keeping the array backing decodeBuffer
    // relies on.
    super(1);
  }
}
