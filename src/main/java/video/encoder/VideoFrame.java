/*
 * Holds one camera frame with its timing, orientation, facing, size and target color format, and
 * produces the bytes the codec expects by rotating and then converting them. Fixed-size mode
 * builds it through the full constructor; the file reader uses the empty constructor and the
 * setters.
 */
package video.encoder;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

import imageutil.BitmapUtil;
import imageutil.YuvConverter;

public class VideoFrame {

  private byte[] data;
  private long presentationTime;
  private int orientation;
  private boolean isFrontCamera;
  private int width;
  private int height;
  private int colorFormat;

  public VideoFrame(byte[] data, long presentationTime, int orientation, boolean isFrontCamera, int width, int height, int colorFormat) {
    this.data = data;
    this.presentationTime = presentationTime;
    this.orientation = orientation;
    this.isFrontCamera = isFrontCamera;
    this.width = width;
    this.height = height;
    this.colorFormat = colorFormat;
  }

  public VideoFrame() {

  }

  public int getHeight() {
    return height;
  }

  public long getPresentationTime() {
    return presentationTime;
  }

  /**
   * Rotation follows orientation: 1 rotates to portrait, 0 rotates landscape with a front or back
   * variant, and anything else leaves the data as it is; width and height are the stored video
   * size.
   */
  public byte[] getConvertedData() {
    byte[] rotatedData;
    // Rotate frame
    switch (orientation) {
      case 1:
        rotatedData = BitmapUtil.rotatePortrait(data, getWidth(), getHeight());
        break;
      case 0:
        rotatedData = isFrontCamera ? BitmapUtil.rotateLandscapeFront(data, getWidth(), getHeight()) :
                BitmapUtil.rotateLandscapeBack(data, getWidth(), getHeight());
        break;
      default:
        rotatedData = data;
        break;
    }

    // Sized for 12-bit-per-pixel YUV420, width times height times 3/2; for example, 1280x720 gives
    // 1382400 bytes.
    byte[] possibleData = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
    switch (colorFormat) {
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
        YuvConverter.toPlanar(rotatedData, possibleData, width, height);
        return possibleData;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        YuvConverter.toSemiPlanar(rotatedData, possibleData, width, height);
        return possibleData;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
        YuvConverter.toPlanar(rotatedData, possibleData, width, height);
        return possibleData;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
        return possibleData;
      // Formats without a case, including 0 from selectColorFormat, get the rotated bytes
      // unchanged.
      default:
        return rotatedData;
    }
  }

  public int getWidth() {
    return width;
  }

  public void setColorFormat(int colorFormat) {
    this.colorFormat = colorFormat;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public void setFrontCamera(boolean frontCamera) {
    isFrontCamera = frontCamera;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  /**
   * A null time from the reader's map lookup becomes 0, which MediaCodecEncoder turns into a 1/30
   * s duration.
   */
  public void setPresentationTime(Long presentationTime) {
    this.presentationTime = presentationTime != null ? presentationTime : 0;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
