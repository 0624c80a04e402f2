package decoder;

import e3.y_2;

/**
 * Decodes the contents of an {@link InputBuffer}.
 */
public interface BufferDecoder {
  /**
   * Decodes the contents of an {@link InputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @return The decoded payload.
   */
  y_2 decode(InputBuffer inputBuffer);
}
