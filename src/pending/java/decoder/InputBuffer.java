package decoder;

import androidx.media3.decoder.DecoderInputBuffer;

public final class InputBuffer extends DecoderInputBuffer {

  public long sampleOffset;

  public InputBuffer() {
    // The normal replacement mode lets media3 swap in a larger heap buffer, keeping the array
    // backing decodeBuffer relies on.
    super(BUFFER_REPLACEMENT_MODE_NORMAL);
  }
}
