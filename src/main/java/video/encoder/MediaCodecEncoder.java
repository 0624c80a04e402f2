/*
 * Implements the encoder hooks with an Android MediaCodec H.264 encoder that writes into an MP4
 * file through MediaMuxer. The constructor picks the first listed encoder for video/avc and a
 * YUV420 color format, which VideoFrame later converts frames to. initEncoder configures and
 * starts the codec and creates the muxer. encodeFrame copies each converted frame into an input
 * buffer and then drains output until every submitted frame has produced an output buffer.
 * releaseEncoder drains once more and stops and releases both objects. setPhoneHorizontal takes
 * effect only if called before startEncoding, because only initEncoder reads it.
 */
package video.encoder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import imageutil.DebugLog;

import java.nio.ByteBuffer;

/**
 * A class that use MediaCodec to encode video
 */
public class MediaCodecEncoder extends AbstractVideoEncoder {

  private static final String VCODEC_MIME = "video/avc";
  private static final int I_FRAME_INTERVAL = 5; // 5 seconds between I-frames
  private static final int BIT_RATE = 3600000;
  private static final int TIMEOUT_US = 10000;
  private static final int FRAME_RATE = 30;
  private static final long ONE_SEC = 1000000;
  private MediaCodec videoCodec;
  private MediaCodecInfo mediaCodecInfo;
  private MediaCodec.BufferInfo bufferInfo;
  private MediaMuxer mediaMuxer;
  /**
   * Set once the muxer starts on the first output format change; buffers that arrive before that
   * are released without being written.
   */
  private boolean isMuxerStarted = false;
  /**
   * Counts output buffers taken from the codec; encodeFrame keeps draining until this reaches
   * submittedFrameCount.
   */
  private int encodedFrameCount;
  private int videoTrackIndex;
  private boolean isStarted = false;
  private int trackCount = 0;
  private boolean isPhoneHorizontal = false;
  /**
   * Running input timestamp in microseconds; each frame is queued at the sum of the earlier
   * frames' durations.
   */
  private long totalPresentationTime = 0;

  public MediaCodecEncoder(Context context, boolean isFixedVideoSize, String videoDirName) {
    super(context, isFixedVideoSize, videoDirName);
    // May be null when no encoder lists video/avc; initEncoder then asks MediaCodec by type, and
    // selectColorFormat falls back to semi-planar.
    mediaCodecInfo = findEncoder(VCODEC_MIME);
    colorFormat = selectColorFormat(mediaCodecInfo);
  }

  /**
   * Turns a frame's presentation time into a duration in microseconds. A value of 0 becomes
   * 1000000/30 = 33333; any other value is multiplied by 1000, so 40 becomes 40000. Three frames
   * with time 0 are queued at 0, 33333 and 66666.
   */
  private static long toFrameTimeUs(long presentationTime) {
    return (presentationTime == 0) ? 1000000 / FRAME_RATE : presentationTime * 1000;
  }

  /**
   * Scans codecs in MediaCodecList order and returns the first encoder whose supported types match
   * case-insensitively, or null.
   */
  private static MediaCodecInfo findEncoder(String mimeType) {
    int numCodecs = MediaCodecList.getCodecCount();
    for (int i = 0; i < numCodecs; i++) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

      if (!codecInfo.isEncoder()) {
        continue;
      }

      String[] types = codecInfo.getSupportedTypes();
      for (String type : types) {
        if (type.equalsIgnoreCase(mimeType)) {
          return codecInfo;
        }
      }
    }

    return null;
  }

  /**
   * Handles one output event, waiting up to 10 ms. A format change adds the video track and starts
   * the muxer, try-again does nothing, and any other status is treated as a buffer index to write
   * and release.
   */
  private void drainEncoder() {

    int encoderStatus = videoCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
    DebugLog.log("Video encoderStatus = " + encoderStatus + ", presentationTimeUs = " + bufferInfo.presentationTimeUs);

    if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

      MediaFormat newFormat = videoCodec.getOutputFormat();
      DebugLog.log(String.format("output format changed. video format: %s", newFormat.toString()));
      videoTrackIndex = mediaMuxer.addTrack(newFormat);
      trackCount++;

      // after all track are added, start mediaMuxer
      if (trackCount == 1) {
        DebugLog.log("started media muxer.");
        mediaMuxer.start();
        isMuxerStarted = true;
      }
    } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {

      // no output available
      DebugLog.log("no output from video encoder available");

    } else {
      ByteBuffer encoderOutputBuffer = getOutputBuffer(encoderStatus);
      if (encoderOutputBuffer != null) {
        // Restricts the buffer to the encoded bytes the codec reported before handing it to the
        // muxer.
        encoderOutputBuffer.position(bufferInfo.offset);
        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
        if (isMuxerStarted) {
          mediaMuxer.writeSampleData(videoTrackIndex, encoderOutputBuffer, bufferInfo);
        }
        // Released even when not written, so the codec gets the buffer back.
        videoCodec.releaseOutputBuffer(encoderStatus, false);
        encodedFrameCount++;
      }

      DebugLog.log("encoderOutputBuffer " + encoderStatus + " was null");
    }
  }

  /**
   * Returns the first capability format in the range from YUV420Planar to YUV420PackedSemiPlanar,
   * or 0 when none is in range; the result feeds both the codec format and every VideoFrame.
   */
  private int selectColorFormat(MediaCodecInfo codecInfo) {
    if (codecInfo == null) return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    int colorFormat = 0;
    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(VCODEC_MIME);
    for (int i = 0; i < capabilities.colorFormats.length && colorFormat == 0; i++) {
      int format = capabilities.colorFormats[i];
      // Take the first format between YUV420Planar and YUV420PackedSemiPlanar
      if (format >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
              && format <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
        colorFormat = format;
        logColorFormat(colorFormat);
      }
    }

    return colorFormat;
  }

  private ByteBuffer getInputBuffer(int index) {
    return videoCodec.getInputBuffer(index);
  }

  private ByteBuffer getOutputBuffer(int index) {
    return videoCodec.getOutputBuffer(index);
  }

  private void logColorFormat(int colorFormat) {
    switch (colorFormat) {
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
        DebugLog.log("COLOR_FormatYUV420Planar");
        break;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        DebugLog.log("COLOR_FormatYUV420SemiPlanar");
        break;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
        DebugLog.log("COLOR_FormatYUV420PackedPlanar");
        break;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
        DebugLog.log("COLOR_FormatYUV420PackedSemiPlanar");
        break;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
        DebugLog.log("COLOR_FormatYUV420Flexible");
        break;
      default:
        break;
    }
  }

  @Override
  protected void encodeFrame(VideoFrame videoFrame) throws OutOfMemoryError {
    // isStarted flag is false already released this encoder
    if (!isStarted) {
      DebugLog.log("already finished. can't add Frame");
      return;
    }

    if (videoFrame == null) {
      DebugLog.log("frame is null");
      return;
    }

    // If no input buffer frees within 10 ms, the frame is skipped and not counted.
    int inputBufferId = videoCodec.dequeueInputBuffer(TIMEOUT_US);

    if (inputBufferId >= 0) {
      ByteBuffer inputBuffer = null;
      // Rotated and converted to the codec's color format, which happens only after an input
      // buffer is available.
      byte[] frame = videoFrame.getConvertedData();
      if (frame == null) return;

      try {
        inputBuffer = getInputBuffer(inputBufferId);
      } catch (IllegalStateException e) {
        DebugLog.logException(e);
      }

      if (inputBuffer != null) {
        inputBuffer.clear();
        inputBuffer.put(frame);
        // Queued at the running timestamp, which then advances by this frame's duration.
        videoCodec.queueInputBuffer(inputBufferId, 0, frame.length, totalPresentationTime, 0);

        totalPresentationTime += toFrameTimeUs(videoFrame.getPresentationTime());
        submittedFrameCount++;
      }
    }
    // Drains synchronously until the count of output buffers reaches the count of submitted
    // frames; each drain waits up to 10 ms.
    while (submittedFrameCount > encodedFrameCount) {
      drainEncoder();
    }
  }

  @Override
  protected void initEncoder() {
    // Counters are reset for the new run; isStarted gates both encodeFrame and releaseEncoder.
    isStarted = true;
    submittedFrameCount = 0;
    encodedFrameCount = 0;
    try {
      bufferInfo = new MediaCodec.BufferInfo();
      // create the actual encoder
      videoCodec = mediaCodecInfo != null ? MediaCodec.createByCodecName(mediaCodecInfo.getName()) : MediaCodec.createEncoderByType(VCODEC_MIME);

      MediaFormat format;
      // In horizontal mode the codec size is the video size with its sides swapped.
      if (isPhoneHorizontal) {
        format = MediaFormat.createVideoFormat(VCODEC_MIME, getVideoHeight(), getVideoWidth());
      } else {
        format = MediaFormat.createVideoFormat(VCODEC_MIME, getVideoWidth(), getVideoHeight());
      }
      format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
      format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
      format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
      format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

      // Start real codec instance.
      videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      videoCodec.start();

      // Created last, at the path set at construction or by setOutputFilePath; nothing is written
      // until drainEncoder starts the muxer.
      mediaMuxer = new MediaMuxer(getOutputFilePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } catch (Exception cause) {
      // A failure is logged, the codec is released and isStarted becomes false.
      DebugLog.logException(new RuntimeException("MediaMuxer creation failed", cause));
      if (videoCodec != null) {
        videoCodec.release();
        videoCodec = null;
      }
      isStarted = false;
    }
  }

  @Override
  protected void releaseEncoder() {
    // Nothing to release when initEncoder failed or this method already ran.
    if (!isStarted) return;

    try {
      // must call this before releasing encoder.
      drainEncoder();

      // With frames submitted, the muxer is stopped to finish the MP4. With none it is only
      // released, since MediaMuxer.stop throws on a muxer that never started.
      if (submittedFrameCount > 0) {
        // release encoder and muxer
        DebugLog.log(String.format("Total frame count = %s", submittedFrameCount));

        if (videoCodec != null) {
          videoCodec.stop();
          videoCodec.release();
          videoCodec = null;
          DebugLog.log("Release video codec");
        }

        if (mediaMuxer != null) {
          mediaMuxer.stop();
          mediaMuxer.release();
          mediaMuxer = null;
          DebugLog.log("Release media muxer");
        }
      } else {
        DebugLog.log("ot added any frame");
        if (videoCodec != null) {
          videoCodec.stop();
          videoCodec.release();
          videoCodec = null;
        }
        if (mediaMuxer != null) {
          mediaMuxer.release();
          mediaMuxer = null;
        }
      }

      isStarted = false;
      trackCount = 0;
    } catch (Exception ex) {
      DebugLog.logException(ex);
    }
  }

  public void setPhoneHorizontal(boolean phoneHorizontal) {
    this.isPhoneHorizontal = phoneHorizontal;
  }
}
