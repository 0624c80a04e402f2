package decoder;

import e3.y_2;

import java.nio.ByteBuffer;

/**
 * An abstract base class for {@link BufferDecoder} implementations.
 */
public abstract class AbstractBufferDecoder implements BufferDecoder {

  /**
   * Final so subclasses cannot skip the checks below before decodeBuffer runs.
   */
  @Override
  public final y_2 decode(InputBuffer inputBuffer) {
    ByteBuffer inputBufferData = h3.a_2.e(inputBuffer.c);
    // These three conditions are exactly what decodeBuffer promises subclasses; with offset 0,
    // array indices equal buffer positions.
    h3.a_2.a(inputBufferData.position() == 0 && inputBufferData.hasArray()
        && inputBufferData.arrayOffset() == 0);
    return decodeBuffer(inputBuffer, inputBufferData);
  }

  /**
   * Decodes the data contained within an {@link InputBuffer}.
   *
   * <p>Implementations can make assumptions about the {@code inputBufferData}:
   *
   * <ul>
   *   <li>It can be assumed to be unread, meaning that {@code inputBufferData.position()} is 0.
   *   <li>It has a backing array, so {@code inputBufferData.array()} will succeed.
   *   <li>{@code inputBufferData.arrayOffset()} is 0.
   * </ul>
   *
   * @param inputBuffer The {@link InputBuffer} to decode.
   * @param inputBufferData The {@link ByteBuffer} wrapped by {@code inputBuffer}.
   * @return The decoded payload contained within the given buffer.
   */
  protected abstract y_2 decodeBuffer(
      InputBuffer inputBuffer, ByteBuffer inputBufferData);
}
