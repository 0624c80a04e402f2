/*
 * Records video from camera byte frames by buffering them and feeding a background encoding
 * thread. Subclasses supply the codec through initEncoder, encodeFrame and releaseEncoder. In
 * fixed-size mode, queueFrame copies each frame into an in-memory rolling list. In the other mode,
 * each frame is scaled and written to a temp file by its own FrameWriter thread; a FrameReader
 * thread reads the files back in timestamp order into frameQueue, and the encoding thread polls
 * that queue. A volatile state shared by all threads moves from starting through started and
 * finishing to finished, or to interrupted on stop or out-of-memory. Callers run setFrameSize,
 * startEncoding, queueFrame repeatedly and finishEncoding, and the listener hears the result on
 * the main thread.
 */
package video.encoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import imageutil.BitmapUtil;
import imageutil.DebugLog;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public abstract class AbstractVideoEncoder {
  /**
   * Encoding full states cycle:
   * --0 means starting
   * --1 encoding started, adding of frames is possible
   * --3 means finishing while writing last frames and close the file, adding of frames is not possible
   * --4 everything stopped, encoding finished
   * --2 means interrupted, by a stop or by insufficient memory
   */
  private static final int VIDEO_ENCODER_STARTING = 0;
  private static final int VIDEO_ENCODER_STARTED = 1;
  private static final int VIDEO_ENCODER_INTERRUPTED = 2;
  private static final int VIDEO_ENCODER_FINISHING = 3;
  private static final int VIDEO_ENCODER_FINISHED = 4;
  /**
   * Posts the finish callback onto the main thread, so the listener never runs on the encoding
   * thread.
   */
  protected final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Caps both the number of in-flight FrameWriter threads, checked in queueFrame, and the capacity
   * of the two blocking queues, whose put calls block once 15 entries are waiting.
   */
  private final int MAX_THREADS_STORE_FRAMES = 15;
  /**
   * Rolling window for fixed-size mode: queueFrame drops the oldest entry once the list reaches
   * this size, so at most 89 frames stay buffered.
   */
  private final int frameCount = 90;
  /**
   * Paths of frames already written to disk, handed from FrameWriter threads to FrameReader; fair
   * ordering serves blocked putters in arrival order.
   */
  private final BlockingQueue<String> storeQueue = new ArrayBlockingQueue<>(MAX_THREADS_STORE_FRAMES, true);
  /**
   * Frames read back from disk by FrameReader, waiting for the encoding thread in the mode that is
   * not fixed-size.
   */
  private final BlockingQueue<VideoFrame> frameQueue = new ArrayBlockingQueue<>(MAX_THREADS_STORE_FRAMES, true);
  /**
   * Presentation time per temp-file path, filled by FrameWriter before the path is queued so
   * FrameReader can look it up.
   */
  private final Map<String, Long> presentationTimeList = Collections.synchronizedMap(new HashMap<String, Long>());
  /**
   * In-memory frames for fixed-size mode; queueFrame appends at the tail and pollFrame removes
   * from index 0.
   */
  private final List<VideoFrame> frameQueueList;
  /**
   * Live FrameWriter threads; the list's size throttles queueFrame, and its emptiness tells
   * FrameReader that no more files can arrive.
   */
  private final List<Thread> frameThreadList = new CopyOnWriteArrayList<>();
  private final File videoDir;
  private final boolean isFixedVideoSize;
  /**
   * Encoding loop run on EncodeThread. It takes frames until the run is interrupted or
   * isQueueEmpty reports no more input, then releases the encoder before notifying, so the output
   * file is closed before the listener gets its path.
   */
  private final Runnable mRunnableEncoder = new Runnable() {
    @Override
    public void run() throws ArrayIndexOutOfBoundsException {
      while (state != VIDEO_ENCODER_INTERRUPTED) {
        VideoFrame videoFrame = pollFrame();
        if (videoFrame == null) {
          // Number of attempts in which the frame is missing
          if (attempsToGetFrame++ > 5) {
            DebugLog.log("Empty frame get, attempt: " + attempsToGetFrame);
            if (isQueueEmpty()) {
              DebugLog.log("Buffer is empty. Last frame added");
              break;
            }
          }
          continue;
        }
        // A real frame resets the count, so only consecutive empty polls can lead to exit.
        attempsToGetFrame = 0;
        DebugLog.log("come new frame to store video");
        try {
          encodeFrame(videoFrame);
        } catch (OutOfMemoryError e) {
          state = VIDEO_ENCODER_INTERRUPTED;
          DebugLog.logError(e.getMessage());
        } catch (Exception e) {
          DebugLog.logError(e.getMessage());
        }
        // Exit as soon as finishing is set and no buffered input remains, without waiting for
        // further empty polls.
        if (isQueueEmpty()) {
          DebugLog.log("Last frame added");
          break;
        }
        if (state == VIDEO_ENCODER_INTERRUPTED) break;
      }
      DebugLog.log("add Frame finished");
      releaseEncoder();
      notifyFinished();
    }
  };
  private int videoState;
  private int actualTotalSavedFrames;
  private int totalSavedFrames = 0;
  private int width;
  private int height;
  private int attempsToGetFrame = 0;
  private int videoWidth;
  private int videoHeight;
  protected int colorFormat;
  /**
   * Millisecond timestamp from the name of the last frame file FrameReader accepted; -1 lets the
   * first file through.
   */
  private long lastStoredTimeFrame = -1;
  /**
   * Volatile because the caller, writer, reader and encoding threads all write or read it.
   */
  private volatile int state = VIDEO_ENCODER_STARTING;
  private EncoderListener encoderListener;
  private Thread encodingThread;
  private Thread frameReadRunnable;
  private String outputFilePath = null;
  private String tempFramesPath;
  private long startEncodeTime = 0;
  protected int submittedFrameCount = 0;

  /**
   * Creates the video directory, a per-instance temp folder under the app files directory named
   * with the current millis, and a default output path recording_<timestamp>.mp4 inside the video
   * directory.
   */
  public AbstractVideoEncoder(Context context, boolean isFixedVideoSize, String videoDirName) {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SSS", Locale.getDefault());

    videoDir = new File(videoDirName);
    videoDir.mkdirs();

    File tempFrameDir = new File(context.getFilesDir(), videoDir.getName() + "/TEMP/" + "VideoFrames_" + System.currentTimeMillis());
    if (!tempFrameDir.exists()) tempFrameDir.mkdirs();
    tempFramesPath = tempFrameDir.getPath();
    frameQueueList = Collections.synchronizedList(new CopyOnWriteArrayList<VideoFrame>());
    this.isFixedVideoSize = isFixedVideoSize;
    setOutputFilePath(new File(videoDir, "recording_" + dateFormat
            .format(new Date(System.currentTimeMillis())) + ".mp4").getPath());
  }

  /**
   * Picks a downscale divisor from width plus height: 1920x1080 sums to 3000 and gives 1,
   * 3000x2000 sums to 5000 and gives 2, and 4000x3000 gives 4.
   */
  private int getScaleFactor() {
    if (getHeight() + getWidth() <= 3000) return 1;
    if (getHeight() + getWidth() <= 5000) return 2;
    return 4;
  }

  /**
   * True only while finishing. Fixed-size mode needs the list empty; the other mode also needs the
   * reader thread gone, since a live reader may still move files into frameQueue.
   */
  private boolean isQueueEmpty() {
    if (state == VIDEO_ENCODER_FINISHING) {
      return isFixedVideoSize ? frameQueueList.isEmpty()
              : frameQueue.isEmpty() && (frameReadRunnable == null || !frameReadRunnable.isAlive());
    }
    return false;
  }

  private void notifyFinished() {
    // Capture interrupted-or-finished before state is overwritten with finished, so the listener
    // learns whether the run was cut short.
    final int videoEncoderState = state != VIDEO_ENCODER_INTERRUPTED ? VIDEO_ENCODER_FINISHED : VIDEO_ENCODER_INTERRUPTED;
    state = VIDEO_ENCODER_FINISHED;

    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        DebugLog.log("Notify encoder finished");
        // stopEncoding clears the listener, so if it does so before this posted task runs, no
        // callback is delivered.
        if (encoderListener != null) {
          encoderListener.onEncodeFinished(videoEncoderState, getOutputFilePath());
          clearEncoderListener();
        }
      }
    });

    DebugLog.log("Encode video finished, ms: " + (System.currentTimeMillis() - startEncodeTime) + " frames: " + submittedFrameCount);

    // Clear temp files folder
    ImageFileUtils.deleteDirectory(tempFramesPath);
  }

  /**
   * Returns the next frame or null. The non-fixed mode waits up to 200 ms on frameQueue;
   * fixed-size mode returns at once with the oldest list entry.
   */
  private VideoFrame pollFrame() {
    DebugLog.log("Poll new frame for encoder, isFixedVideoSize: " + isFixedVideoSize);
    if (!isFixedVideoSize) {
      try {
        VideoFrame videoFrame = frameQueue.poll(200, TimeUnit.MILLISECONDS);
        DebugLog.log("New frame has polled for encoder");
        return videoFrame;
      } catch (InterruptedException e) {
        DebugLog.logException(e);
      }
    } else if (frameQueueList.size() > 0) {
      try {
        VideoFrame videoFrame = frameQueueList.remove(0);
        DebugLog.log("New frame has polled for encoder");
        return videoFrame;
      } catch (IndexOutOfBoundsException e) {
        DebugLog.logException(e);
      }
    }

    DebugLog.log("No next frames for encoder");
    return null;
  }

  int getVideoHeight() {
    return videoHeight;
  }

  int getVideoWidth() {
    return videoWidth;
  }

  /**
   * Interrupts the encoding, writer and reader threads and marks the run interrupted so the
   * encoding loop and the reader exit. It then deletes the partial output file and the temp frames
   * and drops the listener.
   */
  public void stopEncoding() {
    DebugLog.log("stop encode video");
    if (encodingThread != null && encodingThread.isAlive()) {
      encodingThread.interrupt();
    }

    if (frameThreadList.size() > 0) {
      for (Thread frameThread : frameThreadList) {
        if (frameThread != null && frameThread.isAlive()) {
          frameThread.interrupt();
        }
      }
      frameThreadList.clear();
    }

    // Stop reader runnable
    if (frameReadRunnable != null) {
      frameReadRunnable.interrupt();
    }

    state = VIDEO_ENCODER_INTERRUPTED;
    DebugLog.log("video file removed: " + new File(outputFilePath).delete());
    ImageFileUtils.deleteDirectory(tempFramesPath);
    clearEncoderListener();
  }

  public void setStateFinishing() {
    state = VIDEO_ENCODER_FINISHING;
  }

  public void clearEncoderListener() {
    encoderListener = null;
  }

  /**
   * Resets state to starting and recreates the temp folder, which notifyFinished and stopEncoding
   * delete, so a later run has somewhere to write.
   */
  public void prepareTempDir() {
    state = VIDEO_ENCODER_STARTING;
    File tempFramesDir = new File(tempFramesPath);
    if (!tempFramesDir.exists()) tempFramesDir.mkdir();
  }

  public void setOutputFilePath(String path) {
    outputFilePath = path;
  }

  /**
   * Stores the camera size and derives the encoded size: each side is divided by getScaleFactor
   * and made even by adding the quotient mod 2. For example, 1281x720 sums to 2001, so the factor
   * is 1 and the result is 1282x720. Call this before startEncoding, since initEncoder and frame
   * scaling read these values.
   */
  public void setFrameSize(int width, int height) {
    this.width = width;
    this.height = height;
    videoWidth = width / getScaleFactor() + width / getScaleFactor()%2;
    videoHeight = height / getScaleFactor() + height / getScaleFactor()%2;
  }

  /**
   * Ignored while finishing. Otherwise initEncoder runs before the encoding thread starts, and a
   * fresh FrameReader is started each time; any older reader exits once idle because it is no
   * longer frameReadRunnable.
   */
  public void startEncoding(EncoderListener encoderListener) {
    DebugLog.log("start encode video");
    if (state == VIDEO_ENCODER_FINISHING)
      return;
    prepareTempDir();

    if (state == VIDEO_ENCODER_INTERRUPTED || state == VIDEO_ENCODER_FINISHING)
      return;

    this.encoderListener = encoderListener;
    startEncodeTime = System.currentTimeMillis();
    initEncoder();

    state = VIDEO_ENCODER_STARTED;

    encodingThread = new Thread(mRunnableEncoder);
    encodingThread.setName("EncodeThread");
    encodingThread.start();

    // Start reader runnable for store files types
    frameReadRunnable = new Thread(new FrameReader());
    frameReadRunnable.start();
  }

  /**
   * Drops the frame when the run is interrupted, finishing or finished, when the frame is null, or
   * when 15 writer threads are already busy; frames are accepted in the starting state too.
   */
  public void queueFrame(byte[] frame, long presentationTime, int displayOrientation, boolean isFrontCamera) {
    if (state == VIDEO_ENCODER_INTERRUPTED || state == VIDEO_ENCODER_FINISHING || state == VIDEO_ENCODER_FINISHED)
      return;

    if (frame == null) return;

    if (frameThreadList.size() >= MAX_THREADS_STORE_FRAMES) return;

    if (isFixedVideoSize) {
      byte[] currentFrame = null;
      try {
        // Copy so that later changes to the caller's array do not alter the queued frame.
        currentFrame = new byte[frame.length];
        System.arraycopy(frame, 0, currentFrame, 0, frame.length);
      } catch (OutOfMemoryError e) {
        state = VIDEO_ENCODER_INTERRUPTED;
        frameQueueList.clear();
        DebugLog.logError(e.getMessage());
        currentFrame = null;
      }

      if (currentFrame == null) {
        return;
      }

      VideoFrame videoFrame = new VideoFrame(currentFrame, presentationTime, displayOrientation,
              isFrontCamera, getVideoWidth(), getVideoHeight(), colorFormat);
      frameQueueList.add(videoFrame);
      // Rolling buffer: with 89 frames queued, adding one makes 90 and the oldest is removed, back
      // to 89.
      if (frameQueueList.size() >= frameCount) frameQueueList.remove(0);
    } else {
      long currentTime = System.currentTimeMillis();

      // Write to the disk
      File imageFile = new File(tempFramesPath + "/" + "Live_" + currentTime + "_" + displayOrientation + "_" + isFrontCamera + ".nv21");
      // The FrameWriter constructor scales the frame here, on the calling thread; only the disk
      // write runs on the new thread.
      Thread currentThread = new Thread(new FrameWriter(frame, imageFile, presentationTime));
      frameThreadList.add(currentThread);
      currentThread.start();

      DebugLog.log("Current thread count: " + frameThreadList.size());
    }
  }

  /**
   * Moves a started run to finishing and stores videoState; frames already buffered are still
   * encoded, after which the encoding thread releases the encoder and notifies.
   */
  public void finishEncoding(int videoState) {
    DebugLog.log("finish video encode");
    if (getState() == VIDEO_ENCODER_STARTED && getState() != VIDEO_ENCODER_FINISHING) {
      this.videoState = videoState;
      setStateFinishing();
    }
  }

  public int getState() {
    return state;
  }

  public String getOutputFilePath() {
    return outputFilePath;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  protected abstract void encodeFrame(VideoFrame frame);

  protected abstract void initEncoder();

  protected abstract void releaseEncoder();

  public interface EncoderListener {

    public void onEncodeFinished(int videoEncoderState, String video);
  }

  /**
   * Writes one scaled frame to its temp file and hands the path to FrameReader.
   */
  class FrameWriter implements Runnable {

    private final File file;
    private byte[] data;
    private final long presentationTime;

    FrameWriter(byte[] data, File imageFile, long pTime) {
      file = imageFile;
      presentationTime = pTime;
      try {
        // Scales from the camera width x height to the video size computed by setFrameSize;
        // out-of-memory marks the run interrupted and makes run do nothing.
        this.data = BitmapUtil.scale(data, getWidth(), getHeight(), getVideoWidth(), getVideoHeight());
      } catch (OutOfMemoryError e) {
        this.data = null;
        state = VIDEO_ENCODER_INTERRUPTED;
        DebugLog.logError(e.getMessage());
      }
    }

    @Override
    public void run() {
      if (data == null) return;

      DebugLog.log("store frame in disk: start");
      try {
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
          fileOutputStream.write(data);
        } finally {
          fileOutputStream.close();
        }

        // Record the time before publishing the path, because FrameReader may take the path
        // immediately.
        presentationTimeList.put(file.getPath(), presentationTime);
        // Blocks while 15 paths are waiting, which keeps this thread in frameThreadList and so
        // throttles queueFrame.
        storeQueue.put(file.getPath());
        totalSavedFrames++;

        DebugLog.log("store frame in disk: finished, count:"
                + totalSavedFrames + " name: " + file.getName());
      } catch (Exception e) {
        DebugLog.logError(e.getMessage());
      }
      // Frees the slot that queueFrame counts, and lets FrameReader see when no writers remain.
      frameThreadList.remove(Thread.currentThread());
      DebugLog.log("Thread list count: " + frameThreadList.size());
    }
  }

  /**
   * Exits after seven empty polls in a row (about 1.4 s) once interrupted, finished, replaced by a
   * newer reader, or finishing with no writer thread left.
   */
  class FrameReader implements Runnable {

    /**
     * Counts consecutive empty polls; reset whenever a path arrives.
     */
    private int skipCount = 0;

    @Override
    public void run() {
      while (true) {
        String path = null;
        try {
          // Block queue
          DebugLog.log("Poll new frame for read");
          path = storeQueue.poll(200, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          DebugLog.logException(e);
        }
        DebugLog.log("New frame has polled for read");

        // Empty buffer logic
        if (path == null) {
          if (skipCount++ > 5 && (Thread.currentThread() != frameReadRunnable
                  || state == VIDEO_ENCODER_INTERRUPTED || state == VIDEO_ENCODER_FINISHED
                  || (state == VIDEO_ENCODER_FINISHING && frameThreadList.isEmpty()))) {
            DebugLog.log("Finish frameReadRunnable");
            return;
          } else continue;
        }
        skipCount = 0;

        // Splits the file name back into capture millis, orientation and facing:
        // Live_5000_1_true.nv21 becomes [5000, 1, true].
        String[] fileNameParts = path.split("/");
        String[] fileNewNameParts = fileNameParts[fileNameParts.length - 1].replace("Live_", "").replace(".nv21", "").split("_");
        VideoFrame videoFrame = new VideoFrame();
        videoFrame.setOrientation(Integer.parseInt(fileNewNameParts[1]));
        videoFrame.setFrontCamera(Boolean.parseBoolean(fileNewNameParts[2]));
        videoFrame.setWidth(getVideoWidth());
        videoFrame.setHeight(getVideoHeight());
        videoFrame.setColorFormat(colorFormat);
        // A missing map entry yields null, which setPresentationTime turns into 0.
        videoFrame.setPresentationTime(presentationTimeList.get(path));

        // Skip if the current is less than the last stored frame
        try {
          // Writer threads can finish out of order, so a file older than the last accepted one is
          // dropped to keep frame order monotonic.
          if (Long.parseLong(fileNewNameParts[0]) < lastStoredTimeFrame) {
            DebugLog.log("skip frame: " + path);
            continue;
          } else {
            lastStoredTimeFrame = Long.parseLong(fileNewNameParts[0]);
          }
        } catch (NumberFormatException e) {
          continue;
        }

        // For logs
        DebugLog.log("read stored frame: " + path);

        // The file is deleted once read. put then blocks while 15 frames are waiting, pacing the
        // reader to the encoder.
        videoFrame.setData(ImageFileUtils.readBytes(path));
        new File(path).delete();
        try {
          frameQueue.put(videoFrame);
        } catch (InterruptedException e) {
          DebugLog.logException(e);
        }
        actualTotalSavedFrames++;

        DebugLog.log("read stored frame: added to queue, count = " + actualTotalSavedFrames);
      }
    }
  }
}
