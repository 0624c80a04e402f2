/*
 * Adds video recording to the base screen: camera frames pass through onVideoFrame into a
 * MediaCodecEncoder sized from cameraFragment. startVideoEncode must run before frames are queued,
 * because it sets the encoder's frame size and orientation and restarts the frame timer. Frames
 * are passed on only while recording is true and sensorOrientationSaved is set.
 * completeVideoEncode gives videoStatus to the encoder to end encoding, and a "finishActivity"
 * broadcast does this before the base class closes the screen.
 */
package app.camera;

import android.content.Intent;

import imageutil.DebugLog;
import video.encoder.AbstractVideoEncoder;
import video.encoder.MediaCodecEncoder;
import cameraconfig.AspectRatio;

public abstract class BaseVideoActivity extends BaseActivity {

    protected MediaCodecEncoder encoder;
    protected CameraFragment2 cameraFragment;
    protected int videoStatus = 0;
    protected boolean recording = false;
    /**
     * -1 means no orientation has been saved yet, and onVideoFrame drops frames until it holds
     * another value.
     */
    protected int sensorOrientationSaved = -1;
    private long lastFrameTime;

    @Override
    public void handleIntent(Intent data) {
        String action = data.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("finishActivity")) {
                // Encoding ends first, while the encoder is still in place, and only then does
                // super unregister the receiver and finish the screen.
                completeVideoEncode();
            }
            super.handleIntent(data);
        }
    }

    public void onVideoFrame(byte[] frame) {
        AbstractVideoEncoder codecEncoder = encoder;
        if (codecEncoder == null) {
            return;
        }
        if (recording && sensorOrientationSaved != -1) {
            // A frame whose size differs from the size the encoder was set up with is dropped
            // instead of being queued.
            if (codecEncoder.getWidth() != cameraFragment.getVideoWidth() || encoder.getHeight() != cameraFragment.getVideoHeight()) {
                DebugLog.log("Skip frame which is not the same size as was set up");
                return;
            }
            // The interval is 0 for the first frame after startVideoEncode, which reset
            // lastFrameTime. Frames at 1000 ms and then 1033 ms give an interval of 33.
            long frameInterval = 0;
            if (lastFrameTime > 0) {
                frameInterval = System.currentTimeMillis() - lastFrameTime;
                DebugLog.log("Performance: Time between video frames " + frameInterval);
            }
            lastFrameTime = System.currentTimeMillis();
            encoder.queueFrame(frame, frameInterval, sensorOrientationSaved, cameraFragment.getCameraFacing() == AspectRatio.FRONT);
        }
    }

    protected void completeVideoEncode() {
        DebugLog.log("Complete video encode with videoStatus: " + videoStatus);
        AbstractVideoEncoder codecEncoder = encoder;
        if (codecEncoder != null) {
            codecEncoder.finishEncoding(videoStatus);
        }
    }

    protected void startVideoEncode() {
        if (encoder == null) {
            return;
        }
        lastFrameTime = 0;
        encoder.setFrameSize(cameraFragment.getVideoWidth(), cameraFragment.getVideoHeight());
        // Horizontal only when the sensor is mounted at 90 or 270 degrees and the saved
        // orientation is 0.
        encoder.setPhoneHorizontal((cameraFragment.getSensorOrientation() == 90 || cameraFragment.getSensorOrientation() == 270) && sensorOrientationSaved == 0);
    }

    /**
     * Ends the recording; see completeVideoEncode.
     */
    protected void finishVideoRecording() {
        completeVideoEncode();
    }

    protected void encodeVideoFrame(byte[] frame) {
        onVideoFrame(frame);
    }
}
