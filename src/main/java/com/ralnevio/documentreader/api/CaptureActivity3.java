/*
 * Runs a document capture screen. Camera frames arrive in onPictureTaken, pass the gates in
 * shouldSkipFrame and get camera parameters in buildFrame. They then go on worker threads to
 * DocumentReaderImpl, and the results come back through onProcessingCompleted. A numeric status,
 * frame slots and flags held in frameProcessor are shared by the camera callback, the main handler
 * and those workers. Around this loop sit multipage prompts, torch or BLE flashing that gathers
 * UV, white and infrared frames, manual and locate-first pictures, online page queuing and video
 * recording. Frames are only processed after onResume builds the overlay and onViewReady sets
 * isUiReady.
 */
package com.ralnevio.documentreader.api;

import app.camera.CameraCallback;
import app.camera.CameraFragment;
import app.camera.CameraFragment2;
import app.camera.Camera2Fragment;
import app.camera.ColorIds;
import app.camera.DimensionIds;

import app.processing.CameraParams;
import app.processing.FaceMetadata;
import app.processing.ImageRequestBuilder2;
import app.processing.OneShotProcessParams;

import docreader.parse2.CoreResults;
import docreader.parse2.CropQuadrangle;
import docreader.parse2.FieldResult;
import docreader.parse2.FieldValue2;
import docreader.parse2.Scenario;
import docreader.parse2.TextResult;

import imageutil.BitmapUtil;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import imageutil.MetadataUtils;
import imageutil.ZoomUtils;

import video.encoder.MediaCodecEncoder;

import callbacks.ErrorHandler;
import callbacks.ProcessingListener;
import callbacks.ProcessCallback;

import bluetooth.BleCallback;
import app.license.LicenseCallback;

import parser.ScenarioParser;
import app.scanner.ScannerChecks;
import scanner.ScannerUtils;
import chameleon.ChameleonUtils;
import online.AsyncProcessor;
import cameraconfig.OrientationUtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.CameraCounter;
import com.ralnevio.documentreader.api.internal.utils.FaceDataBuilder;
import com.ralnevio.documentreader.api.internal.utils.FaceDetectorWrapper;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The class implements the camera, overlay, sensor and processing callbacks itself. The camera
 * fragment, CameraOverlayFragment, SensorManager and DocumentReaderImpl (which receives this as
 * its ProcessCallback) therefore all call back into this one instance.
 */
public class CaptureActivity3 extends BleServiceActivity implements CameraCallback, CameraOverlayFragment.Callbacks, SensorEventListener, ProcessCallback {

    /**
     * Tag under which the camera fragment is added. onCreate uses it to find an existing fragment
     * after recreation instead of adding a second one, and startIrCapture reuses it when it
     * replaces the fragment.
     */
    private static final String CAMERA_FRAGMENT_TAG = "cameraFragmentTag";
    private static final String UI_FRAGMENT_TAG = "uiFragmentTag";
    /**
     * Milliseconds before the detected-frame colour and the metadata text are reset.
     * clearFrameColor also uses it as its retry interval while recognition is still running.
     */
    private static final int SCREEN_CLEAR_DELAY = 1000;
    /**
     * Lower bound for the located document's area. A smaller quad.area makes onProcessingCompleted
     * show the move-closer hint, or the flashlight hint while white light mode is on.
     */
    private static final int OBJ_AREA_MIN = 50;
    /**
     * Upper bound for the document tilt angle. A larger quad.angle shows the tilted hint, but only
     * while the torch is off.
     */
    private static final int OBJ_ANGLE_MAX = 5;
    /**
     * Static lock, so it is shared by every instance of this activity. It guards skippedFrames,
     * the movement flag, the animation flag, the page index and the frame slots cleared in
     * finishRecognitionFrame.
     */
    private static final Object mutex = new Object();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Pages encoded by ImageFileUtils.encodeBitmap in online capture. The list is created lazily
     * in storePageAndRecognize, and addPageToQueue and submitQueuedPages append to it and read it
     * under lockSkip.
     */
    protected ArrayList<String> capturedPages;
    private CameraOverlayFragment uiFragment;
    private View cameraPreviewHolder;
    private RelativeLayout mOverlayUIRoot, mCameraUi;
    /**
     * mCurrentOrientation is -1 until the first reading, then 0, 1 or 2. mPrevRotationAngle is the
     * sensor angle at the last accepted change. mCurrentDocPageIdx selects the documentPositions
     * entry used for hints and rises by one per new page. captureMode comes from the scenario.
     */
    private int mCurrentOrientation = -1, mPrevRotationAngle = -1, mCurrentDocPageIdx = 0,
            captureMode;
    /**
     * Crop frame name: "max", "none" or the document frame from ProcessingSettings. It decides
     * whether applyCropToFrame crops, which frame the overlay draws and which icon the frame
     * button shows.
     */
    private String mCropFrame;
    /**
     * Set once the capture button has been shown, so showCaptureButtonDelayed never schedules it a
     * second time.
     */
    private boolean mIsCaptureBtnVisible;
    /**
     * False from rebuildUi until the new overlay calls onViewReady. While false, shouldSkipFrame
     * drops frames, buildFrame returns null and showTextStatus ignores text.
     */
    private boolean isUiReady;
    private boolean showSkipBtn;
    /**
     * Time in ms of the last accepted linear-acceleration sample. It starts at 0, so the first
     * sample yields a huge interval and a speed near zero.
     */
    private long lastUpdate = 0;

    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    /**
     * The raw accelerometer is registered on resume only to seed the orientation from one reading.
     * The linear acceleration sensor is fetched only when motion detection is enabled and drives
     * mIsDeviceMoving.
     */
    private Sensor mRawAccelerometer;
    private Sensor mSensorAccelerometer;
    private boolean animationShowing;
    private OrientationEventListener orientationEventListener;
    private boolean isCustomStatus;
    private boolean isCustomResultStatus;
    /**
     * Number of frames dropped after each onReady resets skippedFrames. With 3, the frames counted
     * 0, 1 and 2 are dropped and the fourth goes on to the other checks.
     */
    private static final int SKIP_FRAMES_THRESHOLD = 3;
    /**
     * Speed above which the device counts as moving, using the speed formula in onSensorChanged.
     */
    private static final int SHAKE_THRESHOLD = 150;
    private float last_x;
    private float last_y;
    private float last_z;
    /**
     * Written from the linear acceleration callback. While true and checks are enabled,
     * shouldSkipFrame drops frames.
     */
    private boolean mIsDeviceMoving;
    /**
     * Shared capture state: the status code, last, current and main frames, UV, white and IR
     * slots, and busy and flashing flags. The camera callback, the main thread and worker
     * executors all read and write it.
     */
    private final ImageSet frameProcessor = new ImageSet();
    /**
     * Keeps the help animation from playing again each time the overlay is rebuilt on rotation.
     */
    private boolean mIsHelpAnimationShowed;

    /**
     * Caller's scenario, swapped out for "Locate" in onCreate when locate-before-capture is on. It
     * is put back before the real picture is taken and again in completeProcessing.
     */
    private String savedScenario;
    /**
     * Parsed from the online processing config in onCreate. onViewReady returns early while it is
     * null.
     */
    private Scenario selectedScenario;
    /**
     * Set for orientation mode 2. It makes the next orientation callback rebuild the UI even when
     * the computed orientation equals the current one.
     */
    private boolean mForceUpdateWhenLandscape;
    /**
     * Results kept when a new page is requested. Skip and close hand them to the session, so pages
     * finished so far are not lost.
     */
    private CoreResults lastPageResults;

    /**
     * ISO and exposure time saved by saveCameraState just before white light is switched on, and
     * reapplied by applyCameraState when it ends. Null means the camera reported no value, and
     * that setting is then left alone.
     */
    private Integer currentIso;
    private Float currentExposureTime;

    /**
     * Set by startIrCapture so the onReady that follows the camera swap does not recreate the
     * encoder. onReady clears it again.
     */
    private boolean isContinueToRecordVideo;
    /**
     * Marks that another page is due. showNextPageAnimation acts only while it is true and clears
     * it, so each request animates once.
     */
    private boolean mIsShowNextPageAnimation;
    private boolean mIsCameraOpened;
    /**
     * Visibility values chosen in handleAction from the style settings. showTextStatus applies
     * them each time status or result text is written.
     */
    private int mMainTextStatusVisibility;
    private int mMessageTextStatusVisibility;
    /**
     * True while camera settings are locked for flashing. A BLE disconnect uses it to unlock them.
     */
    private boolean isCameraSettingsLocked = false;

    /**
     * Either flag makes onProcessingCompleted drop incoming results. isCancelProcessing also makes
     * shouldSkipFrame drop frames.
     */
    private boolean isActivityDestroyed = false, isCancelProcessing = false;
    /**
     * isRequestInProcess gates onNetworkResult, so a close during an online request discards its
     * answer. isRequestBleFlashing blocks a second flashing request until the torch reports that
     * it stopped.
     */
    private boolean isRequestInProcess, isRequestBleFlashing;
    /**
     * Number of cameras for the scenario's camera API. It decides whether the switch button shows
     * and which id comes next.
     */
    private int camCount;
    private AsyncProcessor networkService;
    /**
     * Scheduler created for each manual picture to poll until recognition is idle.
     * recognizeCapturedPicture shuts it down after sending, and onDestroy does too.
     */
    private ScheduledExecutorService takePictureExecutorService;
    /**
     * Created on first use in detectFaces, reset on pause and failed camera opens, released in
     * onDestroy.
     */
    private FaceDetectorWrapper faceDetector;
    /**
     * Start time for the camera-switch duration log. It is initialised at construction, so the
     * first onReady also logs a duration.
     */
    private long startCameraSwitchTime = System.currentTimeMillis();
    /**
     * Time from the start of flashing to the second IR frame. onProcessingCompleted copies it into
     * the results as elapsedTime for status 103.
     */
    private long irElapsedTime = 0;
    /**
     * Id of the infrared camera, -1 until onCreate reads it. Crop frame, light mask and the IR
     * branches compare the current camera id against it.
     */
    private int infraredCameraId = -1;

    /**
     * Registered in onCreate only when canCaptureNow is true. On an error it stops the encoder and
     * closes with status 4. On success it hides progress and clears frameBusy, so preview frames
     * flow again.
     */
    ErrorHandler completionCallback = new ErrorHandler() {
        @Override
        public void onCompleted(DocumentReaderException error) {
            if (error != null) {
                if (encoder != null) {
                    encoder.stopEncoding();
                }
                completeProcessing(4, error);
                return;
            }
            if (uiFragment != null) {
                uiFragment.setProgressVisible(false);
            }
            frameProcessor.frameBusy = false;
        }
    };

    /**
     * Handles every recognition result by its status. 0 and 6 finish, or in locate-first mode
     * trigger the real picture; 4 ends with an error; 103 copies IR timing; 1, 5 and 102 keep
     * scanning and may start flashing or white light. Next it shows hints for the located
     * document. Finally it either resubmits lastFrame (action 1) or marks recognition finished, so
     * onPictureTaken can submit the next frame.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public void onProcessingCompleted(int action, CoreResults coreResults, final DocumentReaderException error) {
        DocumentReaderImpl.getInstance().helper.log("onFrameProcessingCompleted: action, " + action + ", error: " + error + ", isActivityDestroyed: " + isActivityDestroyed);

        // Results arriving after destruction or cancel would touch a finished UI and session, so
        // they are dropped before any state changes.
        if (isActivityDestroyed || isCancelProcessing) {
            return;
        }

        // The action becomes the working status. Branches below may overwrite it; for example 5
        // turns into 1 once white light is on.
        frameProcessor.status = action;
        // A serial multi-image run has returned, so the preview frame hidden by
        // recognizeSerialImages is shown again as configured.
        if (frameProcessor.serialProcessing) {
            frameProcessor.serialProcessing = false;
            setPreviewVisible(ProcessingSettings.isPreviewVisible());
        }
        showCameraInfo();
        if (coreResults != null) {
            // With video recording and an existing session, the session id is copied into the
            // results as transactionId.
            if (ProcessingSettings.isVideoRecordingEnabled() && DocumentReaderImpl.getInstance().sessionId != null) {
                coreResults.transactionId = DocumentReaderImpl.getInstance().sessionId.toString();
            }
        }
        switch (frameProcessor.status) {
            case 0:
            case 6: {
                // Any pending frame-colour reset is cancelled, because the screen is about to
                // close or take a picture.
                mainHandler.removeCallbacks(clearFrameColor);
                // In locate-first mode a finished locate run is not the end. The saved scenario is
                // restored, status returns to 1, scanning results are marked to be skipped and a
                // full picture is taken and recognized through recognizeCachedBitmap under that
                // scenario.
                if (ProcessingSettings.isLocateBeforeCapture()) {
                    if (ProcessingSettings.isLocateBeforeCapture()) {
                        if (savedScenario != null && !savedScenario.isEmpty()) {
                            DocumentReaderImpl.getInstance().getSettings().scenario = savedScenario;
                            frameProcessor.status = 1;
                        }
                        resetUiState();
                        frameProcessor.skipResults = true;
                        cameraFragment.takePicture(
                                () -> showCaptureProgress(),
                                bitmap -> recognizeCachedBitmap(bitmap));
                    }
                } else {
                    // Outside locate-first mode, the finished result goes to onProcessingResult,
                    // which chooses between another page and closing.
                    onProcessingResult(coreResults, frameProcessor.status);
                }
                return;
            }
            case 4: {
                // Status 4 ends the capture: video is finalised and the activity completes with
                // the error.
                finishVideoRecording();
                completeProcessing(4, error);
                return;
            }
            case 103: {
                // For status 103 the IR timing measured in onPictureTaken is reported as the
                // elapsed time. Handling then continues past the switch to the hints.
                if (coreResults != null) {
                    coreResults.elapsedTime = (int) irElapsedTime;
                }
                break;
            }
            case 1:
            case 5:
            case 102: {
                // While a manual or locate picture is being processed, scanning results are
                // discarded. finishFrameSkip marks recognition idle and sets status 1.
                if (frameProcessor.skipResults) {
                    DocumentReaderImpl.getInstance().helper.log("Skip analyzing core results");
                    finishFrameSkip();
                    return;
                }

                if (coreResults != null) {
                    // The core's lockFocus value decides whether focus stays locked on the current
                    // frame.
                    if (cameraFragment != null) {
                        cameraFragment.setFocusLocked(coreResults.lockFocus);
                    }
                }

                // Action 102 asks for flashing. Buttons are disabled, image slots cleared and
                // requestFlashing starts the sequence. With status 102 set, onPictureTaken then
                // collects the lit frames.
                if (action == 102) {
                    uiFragment.setButtonsEnabled(false);
                    uiFragment.setSideButtonsVisible(false);
                    frameProcessor.clearImages();
                    frameProcessor.focusPauseEnabled = ProcessingSettings.isFocusPauseEnabled();
                    requestFlashing();
                } else if (cameraFragment != null && cameraFragment.hasTorch()) {
                    // With a camera torch, status 1 while white light is still on means the
                    // white-light attempt has ended. resetFrameState restores camera values and
                    // the torch, and the method returns without hints.
                    if (frameProcessor.status == 1) {
                        if (frameProcessor.whiteLightMode && cameraFragment.isTorchOn()) {
                            resetFrameState();
                            return;
                        }
                    } else if (frameProcessor.status == 5) {
                        disableOrientationListener();
                        uiFragment.setButtonsEnabled(false);
                        uiFragment.setSideButtonsVisible(false);
                        DocumentReaderImpl.getInstance().reportResult(action, error);
                        uiFragment.setStatusAreaVisible(false);
                        frameProcessor.checksEnabled = false;
                        frameProcessor.focusPauseEnabled = true;
                        if (!frameProcessor.whiteLightMode || !cameraFragment.isTorchOn()) {
                            frameProcessor.whiteLightMode = true;
                            cameraFragment.cancelFocus();
                            saveCameraState();
                            controlWhiteLight(true);
                            if (coreResults != null) {
                                // Two result fields go to the animation as they are:
                                // livenessAnimationImage is its first argument and
                                // hologramTiltType selects the drawable.
                                int photoW = coreResults.livenessAnimationImage;
                                int photoH = coreResults.hologramTiltType;
                                uiFragment.playLightAnimation(photoW, UiStyleHelper.getLightAnimationDrawable(this, photoH),
                                        UiStyleHelper.getLightAnimationScale(), UiStyleHelper.getLightAnimationColor(),
                                        UiStyleHelper.getLightAnimationDuration());
                            }
                            showStatusText(false, DocumentReaderImpl.getInstance().resolveString(
                                    CaptureActivity3.this, keyResolver, StringResIds.statusFlashlight));
                            return;
                        }
                        // When white light is already on, status returns to 1 and the light type
                        // suggested by the core is shown as a hint.
                        frameProcessor.status = 1;
                        if (coreResults != null) {
                            uiFragment.showLightHint(coreResults.lightType);
                        }
                    }
                } else {
                    // Without a torch, flashing and white light cannot run, so status simply
                    // returns to 1 and focus pause follows the settings.
                    frameProcessor.focusPauseEnabled = ProcessingSettings.isFocusPauseEnabled();
                    frameProcessor.status = 1;
                }
                break;
            }
        }

        // hasStatus becomes true only when the results hold a position for the current page index.
        // It decides whether the detected colour and the capture-button timer are applied.
        boolean hasStatus = false;
        if (coreResults != null) {
            boolean hasWarning = false;
            final int pageCount = coreResults.documentPositions.size();
            // documentPositions is indexed by page. On the second page (index 1) at least two
            // entries are needed before any hint appears.
            if (pageCount > mCurrentDocPageIdx) {
                hasStatus = true;
                CropQuadrangle quad = coreResults.documentPositions.get(mCurrentDocPageIdx);
                showTextStatus(true, DocumentReaderImpl.getInstance().resolveString(
                        CaptureActivity3.this, keyResolver, StringResIds.statusHoldStill), 0);

                StringBuilder builder = new StringBuilder();
                builder.append(DocumentReaderImpl.getInstance().resolveString(this, keyResolver, StringResIds.angleLabel));
                builder.append(": ");
                builder.append(quad.angle);

                // Brightness is added to the metadata only when the frame carries a value and a
                // threshold is configured.
                if (frameProcessor.currentFrame.getParams().brightnessValue != null
                        && DocumentReaderImpl.getInstance().getSettings().imageQuality
                        .brightnessThreshold != null) {
                    builder.append("\n");
                    builder.append(DocumentReaderImpl.getInstance().resolveString(this, keyResolver, StringResIds.brightnessLabel));
                    builder.append(": ");
                    builder.append(frameProcessor.currentFrame.getParams().brightnessValue);
                }

                showMetaText(builder.toString());

                DocumentReaderImpl.getInstance().helper.log("Document tilt angle:" + quad.angle);
                DocumentReaderImpl.getInstance().helper.log("Document occupied area:" + quad.area);
                DocumentReaderImpl.getInstance().helper.log("Brightness:" + frameProcessor.currentFrame.getParams().brightnessValue);

                // Size is checked before tilt. Area 40 shows move closer even at angle 10. Area 60
                // and angle 10 with the torch off shows tilted. Angle 10 with the torch on shows
                // no warning.
                if (quad.area < OBJ_AREA_MIN) {
                    hasWarning = true;
                    showStatusText(false, DocumentReaderImpl.getInstance().resolveString(
                            CaptureActivity3.this, keyResolver, frameProcessor.whiteLightMode ? StringResIds.statusFlashlight : StringResIds.statusMoveCloser));
                } else if (quad.angle > OBJ_ANGLE_MAX && !cameraFragment.isTorchOn()) {
                    hasWarning = true;
                    showStatusText(false, DocumentReaderImpl.getInstance().resolveString(
                            CaptureActivity3.this, keyResolver, StringResIds.statusTilted));
                }
            }

            // With no size or tilt warning and white light off, a getCheckResult value of 0 for
            // the current page shows the check-failed hint.
            if (!hasWarning && !frameProcessor.whiteLightMode) {
                if (coreResults.getCheckResult(0, -1, mCurrentDocPageIdx) == 0) {
                    showStatusText(false, DocumentReaderImpl.getInstance().resolveString(
                            CaptureActivity3.this, keyResolver, StringResIds.statusCheckFailed));
                }
            }

        }
        // The frame turns the detected colour and is reset after SCREEN_CLEAR_DELAY. Removing the
        // old callback first keeps a single reset pending.
        if (hasStatus) {
            uiFragment.drawFrame(mCropFrame, UiStyleHelper.getDetectedFrameColor());
            mainHandler.removeCallbacks(clearFrameColor);
            mainHandler.postDelayed(clearFrameColor, SCREEN_CLEAR_DELAY);
            showCaptureButtonDelayed(ProcessingSettings.getCaptureButtonDelay(selectedScenario.captureButton));
        }

        DocumentReaderImpl.getInstance().helper.log("onCompleted: finished with status " + action);

        // Action 1 keeps scanning. Unless manual white/UV is armed, the frame already saved in
        // lastFrame is submitted at once, so the next recognition starts without waiting for a
        // fresh preview frame.
        if (action == 1) {
            // After the capture button armed manual white/UV, status becomes 5 and both frame
            // slots are cleared. The next preview frame in onPictureTaken then takes the flashing
            // path, because recognitionFinished is true.
            if (frameProcessor.manualWhiteUv) {
                DocumentReaderImpl.getInstance().helper.log("onCompleted: changed processing status to PROCESS_WHITE_FLASHLIGHT");
                frameProcessor.status = 5;
                frameProcessor.recognitionFinished = true;
                frameProcessor.lastFrame = null;
                frameProcessor.currentFrame = null;
                return;
            }

            if (coreResults != null) {
                DocumentReaderImpl.getInstance().reportResult(action, error);
            }

            ImageData frameInfo = frameProcessor.lastFrame;
            DocumentReaderImpl.getInstance().helper.log("onCompleted: starting to process frame from memory");
            recognizeImageFrame(frameInfo);
            frameProcessor.lastFrame = null;
        } else {
            // Action 5 is not reported here; the torch branch above reports it before changing the
            // light.
            if (action != 5) {
                DocumentReaderImpl.getInstance().reportResult(action, error);
            }
            DocumentReaderImpl.getInstance().helper.log("onCompleted: finished with status " + action);
            // Marks recognition idle, so onPictureTaken may submit the next frame.
            frameProcessor.recognitionFinished = true;
        }
    }

    /**
     * Builds the ISO and exposure line for the metadata overlay. Exposure time is multiplied by
     * 1e9 and truncated to a long before formatting, so 0.02 becomes 20000000. Nothing shows
     * unless showMetaText finds metadata display enabled.
     */
    private void showCameraInfo() {
        Integer iso = cameraFragment.getIso();
        Float exposureTime = cameraFragment.getExposureTime();
        StringBuilder builder = new StringBuilder();
        if (iso != null) {
            builder.append("iso: ");
            builder.append(iso);
        }
        if (exposureTime != null) {
            builder.append(" exp time: ");
            builder.append(BitmapUtil.formatExposure((long) (exposureTime.floatValue() * 1E09F)));
        }
        ImageData frame = frameProcessor.currentFrame;
        if (frame != null && frame.getParams() != null && frameProcessor.currentFrame.getParams().brightnessValue != null
                && DocumentReaderImpl.getInstance().getSettings().imageQuality.brightnessThreshold != null) {
            builder.append("\n");
            builder.append(DocumentReaderImpl.getInstance().resolveString(this, keyResolver, StringResIds.brightnessLabel));
            builder.append(": ");
            builder.append(frameProcessor.currentFrame.getParams().brightnessValue);
        }
        showMetaText(builder.toString());
    }

    /**
     * Shows or hides the overlay's preview frame. Before the overlay exists the call does nothing.
     */
    private void setPreviewVisible(boolean visible) {
        if (uiFragment == null) {
            return;
        }
        uiFragment.setPreviewFrameVisible(visible);
    }

    /**
     * Routes overlay button ids. Close clears isRequestInProcess and sets isCancelProcessing, so
     * late network answers and results are ignored. It also hands the last page's results to the
     * session before completing with status 3.
     */
    @Override
    public void onButtonClick(int buttonId) {
        if (buttonId == IdRes.skipButton) {
            finishPageCapture();
        } else if (buttonId == IdRes.switchCameraButton) {
            initCameraSession();
        } else if (buttonId == IdRes.captureButton) {
            onCaptureClick();
        } else if (buttonId == IdRes.closeButton) {
            DocumentReaderImpl.getInstance().helper.log("Click on close button");
            isRequestInProcess = false;
            videoStatus = 1;
            finishVideoRecording();
            DocumentReaderImpl.getInstance().session = lastPageResults;
            isCancelProcessing = true;
            completeProcessing(3, null);
        } else if (buttonId == IdRes.torchButton) {
            toggleFlash();
        } else if (buttonId == IdRes.frameButton) {
            cycleCropFrame();
        }
    }

    /**
     * Touches go to the pinch detector only when zoom is allowed for this camera. They always go
     * to the tap detector, which drives tap-to-focus.
     */
    @Override
    public void onFocusTouch(MotionEvent event) {
        if (ProcessingSettings.isZoomAllowed(cameraFragment.isZoomSupported())) {
            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(event);
            }
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    private final GestureDetector.SimpleOnGestureListener onGestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        // Only confirmed single taps trigger focusing, so a double tap does not focus twice.
        @Override
        public boolean onSingleTapConfirmed(final MotionEvent event) {
            onTapFocus(event.getX(), event.getY());
            return super.onSingleTapConfirmed(event);
        }
    };

    private final ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener
            = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch step turns the scale factor into a new zoom level through ZoomUtils and
            // shows it as metadata text.
            cameraFragment.setZoom(ZoomUtils.calculateZoom(cameraFragment, detector.getScaleFactor()));
            showMetaText("Zoom: " + cameraFragment.getZoom() + "x");
            return true;
        }
    };

    /**
     * Reapplies per-frame settings to the current camera fragment. It is called after a fragment
     * is created or switched, so the new one gets the focus-pause and BLE torch settings.
     */
    protected void updateFrameSettings() {
        if (cameraFragment == null) {
            return;
        }

        frameProcessor.focusPauseEnabled = ProcessingSettings.isFocusPauseEnabled();

        cameraFragment.setBleTorchEnabled(ProcessingSettings.isBleTorchEnabled());
    }


    /**
     * Called when the camera opens or fails to open. It resets the skip counter, so the first
     * frames after each open are dropped, and fails with code 30 if the camera is unavailable. It
     * then recomputes the crop frame for the opened camera id and registers sensors. If the
     * overlay is ready, it reruns onViewReady so preview geometry that needs an open camera is
     * applied.
     */
    @Override
    public void onReady(boolean success) {
        DocumentReaderImpl.getInstance().helper.log("switch camera, ms: " + (System.currentTimeMillis() - startCameraSwitchTime));
        frameProcessor.skippedFrames = 0;
        // frameBusy survives a reopen only when canCaptureNow is true; otherwise it is cleared
        // here.
        frameProcessor.frameBusy = canCaptureNow() && frameProcessor.frameBusy;

        if (!success) {
            if (faceDetector != null) {
                faceDetector.reset();
            }
            completeProcessing(4, new DocumentReaderException(30,
                    DocumentReaderImpl.getInstance().resolveString(CaptureActivity3.this, keyResolver, StringResIds.errorCameraUnavailable)));
            return;
        }

        int camId = cameraFragment.getCameraId();
        mCropFrame = ProcessingSettings.getCropFrame(selectedScenario,
                DocumentReaderImpl.getInstance().getSettings().isManualCropEnabled(),
                camId, infraredCameraId);
        // On a device with its own IR flash, the IR camera has IR mode switched on. frameBusy then
        // holds frames back for 300 ms.
        if (BitmapUtil.isChameleonDevice() && camId == infraredCameraId) {
            ChameleonUtils.enableIrMode();
            frameProcessor.frameBusy = true;
            mainHandler.postDelayed(() -> clearFrameBusyFlag(), 300);
        }
        mIsCameraOpened = true;
        if (mSensorAccelerometer != null && mSensorManager != null) {
            mSensorManager.registerListener(CaptureActivity3.this, mSensorAccelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (mLightSensor != null && mSensorManager != null) {
            mSensorManager.registerListener(CaptureActivity3.this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // When an orientation is already saved and this open is not the IR camera swap, the
        // encoder is recreated for the newly opened camera.
        if (sensorOrientationSaved != -1 && !isContinueToRecordVideo) {
            resetCameraState();
            recording = ProcessingSettings.isVideoRecordingEnabled();
        }
        isContinueToRecordVideo = false;

        // onViewReady may have run before the camera opened. Calling it again fills in the preview
        // geometry, front-camera flag and frame drawing.
        if (isUiReady) {
            onViewReady();
        }
    }

    /**
     * Starts a new encoder only when recording is enabled, an orientation is saved and captureMode
     * is 0. An existing encoder is kept, which is why resetCameraState nulls it first.
     */
    @Override
    protected void startVideoEncode() {
        if (ProcessingSettings.isVideoRecordingEnabled() && sensorOrientationSaved != -1 && captureMode == 0) {
            if (encoder == null) {
                encoder = new MediaCodecEncoder(this, false,
                        DocumentReaderImpl.getInstance().processingVideoPath);
                super.startVideoEncode();
                encoder.startEncoding((state, path) -> onVideoFinished(state, path));
                recording = true;
            }
        }
    }

    /**
     * State 2 and a missing file end here. Otherwise the file is processed in the background when
     * canCaptureNow holds, or only announced to the listener.
     */
    private void onVideoFinished(final int state, final String outputPath) {
        DocumentReaderImpl.getInstance().helper.log("Video finish with state = " + state);
        if (state == 2) {
            return;
        }

        final File file = new File(outputPath);
        if (!file.exists()) {
            return;
        }

        if (canCaptureNow()) {
            // Reading and submitting the file run on a new single-thread executor, off the thread
            // that called back.
            Executors.newSingleThreadExecutor().execute(() -> processVideoFile(file));
        } else {
            notifyFileReady(file);
        }
    }

    /**
     * Reads the video bytes and their metadata and submits them for processing. Completion happens
     * in onVideoProcessed.
     */
    private void processVideoFile(File file) {
        byte[] data = ImageFileUtils.readBytes(file);
        JSONObject metadata = MetadataUtils.readMetadata(file);
        DocumentReaderImpl.getInstance().processVideo(data, metadata,
                "processingVideo", (code, error) -> onVideoProcessed(file, code, error));
    }

    /**
     * Announces the file, then closes with finishAction, the status onProcessingResult stored
     * before it left closing to the video path.
     */
    private void onVideoProcessed(File file, int code, DocumentReaderException error) {
        notifyFileReady(file);
        completeProcessing(frameProcessor.finishAction, error);
    }

    /**
     * Calls onFileReady on the registered listener if its weak reference still holds one.
     * sessionId is dereferenced here, so a session id must be set by this point.
     */
    private void notifyFileReady(File file) {
        ProcessingListener listener = null;
        if (DocumentReaderImpl.getInstance().listenerRef != null) {
            listener = DocumentReaderImpl.getInstance().listenerRef.get();
        }
        if (listener != null) {
            listener.onFileReady(DocumentReaderImpl.getInstance().sessionId.toString(), file);
        }
    }

    /**
     * Handles each preview frame. It feeds the encoder, applies the skip gates and stores the
     * frame in lastFrame. It then either pauses for the BLE torch, collects flashing frames,
     * submits the frame for recognition, or on the IR camera gathers the left and right IR frames.
     */
    @Override
    public void onPictureTaken(byte[] frame) {
        // global check for frame processing
        if (sensorOrientationSaved != -1) {
            encodeVideoFrame(frame);
        }
        // check if skip processing frame
        if (shouldSkipFrame()) {
            DocumentReaderImpl.getInstance().helper.log("Skip frame");
            return;
        }

        if (cameraFragment.isExposureStable()) {
            DocumentReaderImpl.getInstance().helper.log("exposure stable");
        }

        // lastFrame is overwritten on each accepted frame, so onProcessingCompleted resubmits the
        // newest one.
        frameProcessor.lastFrame = buildFrame(frame, 0, 0, 0);
        DocumentReaderImpl.getInstance().helper.log("onFrame: last frame saved to memory");
        // Flashing frames are wanted after an armed manual white/UV capture once recognition is
        // idle, or while status is 102.
        boolean flashingRequired = frameProcessor.manualWhiteUv && frameProcessor.recognitionFinished
                || frameProcessor.status == 102;

        // start searching for BLE device
        if (requiresBleService()) {
            // With an external torch, frames are ignored while it is searched for or in connection
            // states 0 and 1.
            if (!BitmapUtil.isChameleonDevice()) {
                if (bleWrapper == null) return;
                if (isSearching()) {
                    DocumentReaderImpl.getInstance().helper.log("Searching BLE device, pausing");
                    return;
                }
                if (bleWrapper.getConnectionState() == 1 || bleWrapper.getConnectionState() == 0) {
                    DocumentReaderImpl.getInstance().helper.log("BLE device is connecting, pausing");
                    return;
                }
            }

            // Flashing may start only on a torch in connection state 2, unless the device has its
            // own IR flash.
            boolean result;
            if (BitmapUtil.isChameleonDevice()) {
                result = flashingRequired;
            } else {
                result = flashingRequired && bleWrapper.getConnectionState() == 2;
            }
            if (result) {
                // A newly started flashing request consumes this frame. If flashing is already
                // running, requestFlashing returns false and the frame goes on to image
                // collection.
                if ((frameProcessor.uvFirstImage == null || frameProcessor.uvSecondImage == null) && requestFlashing()) {
                    return;
                }
            }
        }

        boolean inProcess = cameraFragment.isPreviewStarted();
        // Frames are used only while both the preview and frame processing are running.
        if (inProcess && cameraFragment.isFrameProcessingEnabled()) {
            if (flashingRequired) {
                // No collection while a recognition is still running.
                if (!frameProcessor.recognitionFinished) {
                    return;
                }
                // Returns until all required UV and white frames are stored.
                if (!processCoupleImages(frame)) {
                    return;
                }
                // The frame saved when flashing started becomes the main image of the set.
                frameProcessor.mainImage = frameProcessor.currentFrame;
                // Devices with an internal torch or their own IR flash go on to IR capture: status
                // 103, a left IR flash (full IR for scenario "Test3") and a swap to the infrared
                // camera. Other devices send the main, two UV and white frames together.
                if (BitmapUtil.isInternalTorchDevice() || BitmapUtil.isChameleonDevice()) {
                    frameProcessor.status = 103;

                    if (DocumentReaderImpl.getInstance().getSettings().scenario.equals("Test3")) {
                        frameProcessor.mainImage = frameProcessor.lastFrame;
                        if (!BitmapUtil.isChameleonDevice()) {
                            bleWrapper.requestFlashingFullIR();
                        }
                    } else {
                        if (!BitmapUtil.isChameleonDevice()) {
                            bleWrapper.requestFlashingLeftIR();
                        }
                    }
                    frameProcessor.manualWhiteUv = false;
                    frameProcessor.skipResults = false;
                    startIrCapture();
                } else {
                    uiFragment.setProgressVisible(true);
                    recognizeSerialImages(
                            frameProcessor.currentFrame, frameProcessor.uvFirstImage, frameProcessor.uvSecondImage, frameProcessor.whiteSecondImage);
                }
                // Quality checks are re-enabled once the flashing set has been handed on.
                frameProcessor.checksEnabled = true;
            } else {
                if (frameProcessor.status == 1) {
                    // On the infrared camera with scenario "Test" or "Test2", no recognition runs.
                    // The session gets one text field with the time since flashing started, and
                    // the capture completes with status 0.
                    if (ProcessingSettings.isInfraredCamera(cameraFragment.getCameraId(), infraredCameraId) && (DocumentReaderImpl.getInstance().getSettings().scenario.equals("Test") ||
                            DocumentReaderImpl.getInstance().getSettings().scenario.equals("Test2"))) {
                        frameProcessor.status = 0;
                        if (DocumentReaderImpl.getInstance().session == null) {
                            DocumentReaderImpl.getInstance().session = new CoreResults();
                        }
                        long endTime = System.currentTimeMillis();
                        DocumentReaderImpl.getInstance().session.textResult = new TextResult();
                        FieldResult fieldResult = new FieldResult();
                        fieldResult.fieldType = 25;
                        FieldValue2 fieldValue = new FieldValue2();
                        fieldValue.valueType = 3;

                        fieldValue.value = "Time: " + (endTime - startFullAuthTime) + " ms";
                        fieldResult.values.add(fieldValue);
                        if (DocumentReaderImpl.getInstance().session.textResult == null) {
                            DocumentReaderImpl.getInstance().session.textResult = new TextResult();
                        }
                        Objects.requireNonNull(DocumentReaderImpl.getInstance().session.textResult).fields.add(fieldResult);
                        completeProcessing(0, null);
                        return;
                    } else {
                        // Normal scanning sends a frame only when the previous recognition has
                        // finished; other frames just update lastFrame.
                        if (frameProcessor.recognitionFinished) {
                            DocumentReaderImpl.getInstance().helper.log("onFrame: starting frame processing from camera");
                            recognizeImageFrame(frameProcessor.lastFrame);
                        }
                    }
                } else {
                    // Frames on the infrared camera in status 103 arrive after the camera swap
                    // done by startIrCapture.
                    if (ProcessingSettings.isInfraredCamera(cameraFragment.getCameraId(), infraredCameraId) && frameProcessor.status == 103) {
                        // Scenario "Test3" also stops with a timing-only result, turning all
                        // lights off and stopping the preview first.
                        if (DocumentReaderImpl.getInstance().getSettings().scenario.equals("Test3")) {
                            frameProcessor.status = 0;
                            long endTime = System.currentTimeMillis();
                            DocumentReaderImpl.getInstance().session.textResult = new TextResult();
                            FieldResult fieldResult = new FieldResult();
                            fieldResult.fieldType = 25;
                            FieldValue2 fieldValue = new FieldValue2();
                            fieldValue.valueType = 3;

                            fieldValue.value = "Time: " + (endTime - startFullAuthTime) + " ms";
                            fieldResult.values.add(fieldValue);
                            DocumentReaderImpl.getInstance().session.textResult.fields.add(fieldResult);

                            bleWrapper.requestTurnOffAll();
                            cameraFragment.stopPreview();

                            completeProcessing(0, null);
                            return;
                        }

                        // The first IR frame is stored with light 8 while camera settings stay
                        // locked, and the right-side flash is requested. frameBusy then drops
                        // frames for 100 ms before the second IR frame is accepted.
                        if (frameProcessor.irLeftImage == null) {
                            long endTime = System.currentTimeMillis();
                            DocumentReaderImpl.getInstance().helper.log("first IR frame, ms: " + (endTime - startCameraSwitchTime));
                            cameraFragment.lockCameraSettings(false, true);
                            frameProcessor.irLeftImage = frameProcessor.lastFrame;
                            frameProcessor.irLeftImage.getParams().light = 8;
                            if (!BitmapUtil.isChameleonDevice()) {
                                bleWrapper.requestFlashingRightIR();
                            }
                            frameProcessor.frameBusy = true;
                            mainHandler.postDelayed(() -> clearFrameBusyFlagLater(), 100);
                        } else if (frameProcessor.irRightImage == null) {
                            long endTime = System.currentTimeMillis();
                            irElapsedTime = endTime - startFullAuthTime;
                            DocumentReaderImpl.getInstance().helper.log("FullAuth time: " + "Time: " + irElapsedTime + " ms");
                            frameProcessor.irRightImage = frameProcessor.lastFrame;
                            frameProcessor.irRightImage.getParams().light = 16;
                            frameProcessor.frameBusy = true;
                            uiFragment.setProgressVisible(true);
                            if (cameraFragment != null) {
                                cameraFragment.lockCameraSettings(false, false);
                                isCameraSettingsLocked = false;
                                if (BitmapUtil.isChameleonDevice()) {
                                    ChameleonUtils.turnOff();
                                } else {
                                    bleWrapper.requestTurnOffAll();
                                }

                                cameraFragment.stopPreview();
                            }
                            finishVideoRecording();
                            recognizeSerialImages(
                                    frameProcessor.mainImage, frameProcessor.uvFirstImage, frameProcessor.uvSecondImage, frameProcessor.whiteSecondImage, frameProcessor.irLeftImage, frameProcessor.irRightImage);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the current frame into the flashing set. While the torch is flashing, the first and
     * then the second UV slot are filled, and camera settings are unlocked after the first.
     * Otherwise a white frame for page 1 is stored. It returns true once hasAllImages reports the
     * set complete.
     */
    private boolean processCoupleImages(byte[] frame) {
        if (BitmapUtil.isChameleonDevice() && ChameleonUtils.flashing || bleWrapper.isFlashing()) {
            if (frameProcessor.isAwaitingFirstUv()) {
                DocumentReaderImpl.getInstance().helper.log("processFindingCoupleImages: Stored UV Image with pageIndex: " + 0);
                frameProcessor.uvFirstImage = buildFrame(frame, 128, 0, 0);
                DocumentReaderImpl.getInstance().helper.log("Unlock camera settings");
                cameraFragment.lockCameraSettings(false, false);
                isCameraSettingsLocked = false;
            } else if (frameProcessor.isAwaitingSecondUv()) {
                DocumentReaderImpl.getInstance().helper.log("processFindingCoupleImages: Stored UV Image with pageIndex: " + 1);
                frameProcessor.uvSecondImage = buildFrame(frame, 128, 0, 1);
                frameProcessor.whiteSecondImage = null;
            }
        } else {
            if (frameProcessor.isAwaitingWhite()) {
                DocumentReaderImpl.getInstance().helper.log("processFindingCoupleImages: Stored White with pageIndex: " + 1);
                frameProcessor.whiteSecondImage = buildFrame(frame, 6, 0, 1);
            }
        }

        return frameProcessor.hasAllImages();
    }

    /**
     * Maps a tap to a focus point using the overlay frame rectangle. For rectangle
     * (100,200,500,800) and tap (50,60): orientation 2 gives (150,260) and orientation 1 mirrors
     * to (450,740). Orientation 0 rotates the offset point by the sensor orientation, and any
     * other value uses the raw tap.
     */
    private void onTapFocus(float x, float y) {
        if (!cameraFragment.isTapFocusSupported()) {
            return;
        }

        final Rect cameraRect = uiFragment.getFrameRect();
        if (cameraRect == null) {
            return;
        }

        int xx;
        int yy;
        if (mCurrentOrientation == 1) {
            xx = cameraRect.right - (int) x;
            yy = cameraRect.bottom - (int) y;
        } else {
            xx = cameraRect.left + (int) x;
            yy = cameraRect.top + (int) y;
        }

        Point focusPoint = new Point((int) x, (int) y);
        if (mCurrentOrientation == 2 || mCurrentOrientation == 1) {
            focusPoint = new Point(xx, yy);
        } else if (mCurrentOrientation == 0) {
            focusPoint = BitmapUtil.rotatePoint(new Point(xx, yy), cameraFragment.getSensorOrientation(),
                    cameraFragment.getPreviewHeight(), cameraFragment.getPreviewWidth());
        }

        // A yellow indicator shows right away; setCaptureButtonColor replaces it with the success
        // or fail colour once focusAt reports.
        uiFragment.showFocusIndicator(Color.YELLOW, (int) getResources().getDimension(DimensionIds.focusIndicatorSize),
                false);

        cameraFragment.focusAt(focusPoint, (focused) -> setCaptureButtonColor(focused));
    }

    private void setCaptureButtonColor(boolean focused) {
        if (focused) {
            uiFragment.showFocusIndicator(getResources().getColor(ColorIds.focusSuccess),
                    (int) getResources().getDimension(DimensionIds.focusIndicatorSize), true);
        } else {
            uiFragment.showFocusIndicator(getResources().getColor(ColorIds.focusFail),
                    (int) getResources().getDimension(DimensionIds.focusIndicatorSize), true);
        }
    }

    /**
     * While the page-turn animation runs, shouldSkipFrame drops frames. When it ends, the current
     * orientation is fed back in.
     */
    @Override
    public void onPageTurnStateChanged(boolean visible) {
        this.animationShowing = visible;
        if (!visible) {
            // if animation finished, force rotate to get on top previous orientation
            onOrientationChanged2(OrientationUtil.toDegrees(mCurrentOrientation));
        }
    }

    /**
     * Sets up the scenario, the optional network client, views, sensors, orientation listener and
     * camera fragment. An existing camera fragment under CAMERA_FRAGMENT_TAG is reused. Only a new
     * one gets the camera id argument and updateFrameSettings, while camera type, resolution and
     * recording mode are set on either.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the superclass set initFailed, nothing else is set up.
        if (initFailed) {
            return;
        }
        // Locate-first: the caller's scenario is saved and "Locate" runs on preview frames until
        // onProcessingCompleted puts it back.
        if (ProcessingSettings.isLocateBeforeCapture()) {
            savedScenario = DocumentReaderImpl.getInstance().getSettings().getScenario();
            DocumentReaderImpl.getInstance().getSettings().setScenario("Locate");
        }

        long before = System.currentTimeMillis();
        selectedScenario = ScenarioParser.parse(ProcessingSettings.getOnlineProcessingConfig());

        // Online mode builds the client that sendNetworkRequest uses.
        if (ProcessingSettings.isOnlineProcessing()) {
            networkService = new AsyncProcessor.Builder(ProcessingSettings.getOnlineProcessingConfig()).build();
        }

        setContentView(LayoutRes.activityCapture);

        mOverlayUIRoot = findViewById(IdRes.overlayRoot);
        mCameraUi = findViewById(IdRes.cameraContainer);
        cameraPreviewHolder = findViewById(IdRes.previewHolder);
        // Layout changes redraw the crop frame whenever the overlay's bottom edge moves.
        mOverlayUIRoot.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onOverlayLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // camera index
        int index = ProcessingSettings.getCameraId(this, selectedScenario);
        infraredCameraId = ProcessingSettings.getInfraredCameraId();
        mCropFrame = ProcessingSettings.getCropFrame(selectedScenario,
                DocumentReaderImpl.getInstance().getSettings().isManualCropEnabled(),
                index, infraredCameraId);

        captureMode = ProcessingSettings.getCaptureMode(selectedScenario);

        // Sensors may be missing, so each is null-checked before it is registered.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            mRawAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (ProcessingSettings.isMotionDetectionEnabled()) {
                mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
            }
        }

        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                CaptureActivity3.this.onOrientationChanged2(orientation);
            }
        };

        FragmentManager fm = getSupportFragmentManager();
        cameraFragment = (CameraFragment2) fm.findFragmentByTag(CAMERA_FRAGMENT_TAG);

        if (cameraFragment == null) {
            cameraFragment = createCameraFragment();
            // get info about camera
            Bundle cam1Args = new Bundle();
            cam1Args.putInt("cameraID", index);
            cameraFragment.setArguments(cam1Args);

            MetadataUtils.cameraId = String.valueOf(index);
            fm.beginTransaction()
                    .add(IdRes.cameraContainer, cameraFragment, CAMERA_FRAGMENT_TAG)
                    .commit();
            updateFrameSettings();
        }

        camCount = CameraCounter.count(this, ProcessingSettings.resolveCameraApi(
                ProcessingSettings.getCameraType(selectedScenario), ProcessingSettings.getCameraApiVersion(selectedScenario)));
        // The recording mode depends on the Android version: API 26 and up gets one mode and older
        // versions the other.
        cameraFragment.setCameraType(ProcessingSettings.getCameraType(selectedScenario), ProcessingSettings.getCameraApiVersion(selectedScenario));
        cameraFragment.setCameraResolution(ProcessingSettings.getResolutionFor(index));
        cameraFragment.setRecordingMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);

        gestureDetector = new GestureDetector(this, onGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(this, onScaleGestureListener);

        long after = System.currentTimeMillis();
        MetadataUtils.init(getApplicationContext(), false);
        // The completion listener is attached only in video-listener mode; see
        // attachCompletionListener.
        attachCompletionListener(completionCallback);
        DocumentReaderImpl.getInstance().helper.log("API version: 7.4.10090");
        DocumentReaderImpl.getInstance().helper.log("OnCreate finished, ms: " + (after - before));
    }

    /**
     * Returns false and closes with status 4 (codes 29 and 30) when the launching intent reports
     * no camera permission or no camera; missing extras count as true. Offline, an invalid
     * processing callback reports an invalid scenario instead.
     */
    @Override
    protected boolean checkReaderReady() {

        if (!super.checkReaderReady()) {
            return false;
        }

        // check permissions, no need to show init error immediately
        Intent intent = getIntent();
        if (intent != null) {
            boolean permissionGranted = intent.getBooleanExtra("PermissionGranted", true);
            if (!permissionGranted) {
                DocumentReaderImpl.getInstance().helper.log("Don't have permissions to use camera");
                completeProcessing(4, new DocumentReaderException(29,
                        DocumentReaderImpl.getInstance().resolveString(CaptureActivity3.this, keyResolver, StringResIds.errorNoPermission)));
                return false;
            }

            boolean cameraAvailable = intent.getBooleanExtra("AnyCameraAvailable", true);
            if (!cameraAvailable) {
                DocumentReaderImpl.getInstance().helper.log("Camera is not available");
                completeProcessing(4, new DocumentReaderException(30,
                        DocumentReaderImpl.getInstance().resolveString(CaptureActivity3.this, keyResolver, StringResIds.errorCameraUnavailable)));
                return false;
            }
        }

        // check scenario
        if (!ProcessingSettings.isOnlineProcessing() && !ScannerChecks.isValidCallback(DocumentReaderImpl.getInstance().callback)) {
            DocumentReaderImpl.getInstance().helper.log("Scenario is invalid");
            DocumentReaderImpl.getInstance().reportInvalidScenario();
            return false;
        }

        return true;
    }

    /**
     * Called when the overlay is laid out, and again from onReady. It marks the UI ready, applies
     * style through handleAction and sets the first status text. When the camera is open it passes
     * preview geometry and draws the crop frame. Button visibility, BLE icons and any pending
     * next-page animation follow.
     */
    @Override
    public void onViewReady() {
        if (selectedScenario == null) {
            return;
        }

        if (uiFragment == null) {
            return;
        }

        startVideoEncode();


        CameraOverlayFragment overlay = uiFragment;
        isUiReady = true;
        animationShowing = false;
        handleAction();
        // Progress shows when frames are still held busy in video-listener mode.
        if (canCaptureNow() && frameProcessor.frameBusy) {
            uiFragment.setProgressVisible(true);
        }

        // No ready text is shown on the infrared camera. With a BLE torch, ready appears only once
        // it is connected.
        if (!ProcessingSettings.isInfraredCamera(cameraFragment.getCameraId(), infraredCameraId)) {
            if (ProcessingSettings.isCaptureOnlyMode(captureMode)) {
                showStatusText(true, DocumentReaderImpl.getInstance().resolveString(
                        this, keyResolver, StringResIds.statusCaptureMode));
            } else {
                if (requiresBleService()) {
                    if (bleWrapper != null && bleWrapper.isConnected()) {
                        showStatusText(true, DocumentReaderImpl.getInstance().resolveString(
                                this, keyResolver, StringResIds.statusReady));
                    }
                } else {
                    showStatusText(true, DocumentReaderImpl.getInstance().resolveString(
                            this, keyResolver, StringResIds.statusReady));
                }
            }
        }
        overlay.setScenario(selectedScenario);
        overlay.setOverlayOptions(DocumentReaderImpl.getInstance().getSettings().overlayOptions);

        if (mIsCameraOpened) {
            overlay.setPreviewGeometry(cameraFragment.getSensorOrientation(),
                    cameraFragment.getPreviewWidth(), cameraFragment.getPreviewHeight());
            overlay.setFrontCamera(cameraFragment.isFrontCamera());
            overlay.drawFrame(mCropFrame, UiStyleHelper.getDefaultFrameColor());

            if (UiStyleHelper.isHelpAnimationEnabled() && !mIsHelpAnimationShowed) {
                mIsHelpAnimationShowed = overlay.showHelpAnimation(
                        UiStyleHelper.getHelpAnimationDrawable(this, selectedScenario),
                        UiStyleHelper.getHelpAnimationScale(), UiStyleHelper.getHelpAnimationColor()
                );
            }
        }

        if (showSkipBtn) {
            overlay.showSkipButton();
        }

        // The initial capture-button delay in seconds comes from the scenario.
        showCaptureButtonDelayed(ProcessingSettings.getInitialCaptureButtonDelay(selectedScenario.captureButton));
        overlay.setCameraSwitchVisible(ProcessingSettings.isCameraSwitchVisible(this, selectedScenario, camCount, cameraFragment));
        overlay.setTorchButtonVisible(cameraFragment.hasTorch() && ProcessingSettings.isTorchButtonEnabled());
        overlay.setPreviewFrameVisible(ProcessingSettings.isPreviewVisible());
        // The frame toggle is hidden when cropping is off ("none").
        overlay.setFrameButtonVisible(ProcessingSettings.isFrameButtonEnabled() && !mCropFrame.equals("none"));
        overlay.setCaptureButtonVisible(mIsCaptureBtnVisible);

        if (requiresBleService()) {
            if (!BitmapUtil.isChameleonDevice()) {
                overlay.setBleIconVisible(true);
            }
            if (bleWrapper != null && bleWrapper.isConnected()) {
                overlay.setBleConnected(true);
                // Battery level is shown only for an external torch that needs a check.
                if (!BitmapUtil.isInternalTorchDevice() && ProcessingSettings.isBatteryCheckNeeded(bleWrapper)) {
                    setBatteryIcon(bleWrapper.getBatteryValue(), overlay.getBatteryView());
                }
            } else {
                overlay.setBleConnected(false);
            }
        } else {
            overlay.setBleIconVisible(false);
        }

        showNextPageAnimation();
    }

    /**
     * Writes the status line (mainText) or the result line. Text is dropped before the UI is
     * ready, or when handleAction gave that line a custom text. A positive delay schedules the
     * matching clear runnable, replacing an earlier one; 0 leaves the text up.
     */
    private void showTextStatus(boolean mainText, String text, int delayedTime) {
        if (!isUiReady) {
            return;
        }

        if ((isCustomStatus && mainText) || (isCustomResultStatus && !mainText)) {
            return;
        }

        if (mainText) {
            uiFragment.setStatusText(text);
        } else {
            uiFragment.setResultText(text);
        }

        final int value = mainText ? mMainTextStatusVisibility : mMessageTextStatusVisibility;
        uiFragment.setTextVisibility(mainText, value);
        if (delayedTime > 0) {
            if (mainText) {
                mainHandler.removeCallbacks(clearMainTextRunnable);
                mainHandler.postDelayed(clearMainTextRunnable, delayedTime);
            } else {
                mainHandler.removeCallbacks(clearCurrentTextRunnable);
                mainHandler.postDelayed(clearCurrentTextRunnable, delayedTime);
            }
        }
    }

    private void showStatusText(boolean mainText, String text) {
        showTextStatus(mainText, text, 0);
    }

    /**
     * Return true to skip frame
     */
    private boolean shouldSkipFrame() {
        if (frameProcessor.skippedFrames < SKIP_FRAMES_THRESHOLD) {
            DocumentReaderImpl.getInstance().helper.log("Skipping frame " + frameProcessor.skippedFrames + " of " + SKIP_FRAMES_THRESHOLD);
            // The counter is raised under the shared mutex.
            synchronized (mutex) {
                frameProcessor.skippedFrames++;
            }

            return true;
        }

        // While the camera is focusing with focus pause and checks on, frames are dropped.
        if (frameProcessor.focusPauseEnabled && cameraFragment.isFocusing() && frameProcessor.checksEnabled) {
            DocumentReaderImpl.getInstance().helper.log("Focusing pause, ignoring");
            return true;
        }

        // frameBusy holds frames back during IR mode changes, flash timing and video-listener
        // processing.
        if (frameProcessor.frameBusy || !isUiReady) {
            return true;
        }

        // In capture-only mode, scanning frames in status 1 are not recognized; the user takes
        // pictures instead.
        if (ProcessingSettings.isCaptureOnlyMode(captureMode) && frameProcessor.status == 1) {
            return true;
        }

        if (frameProcessor.status == 0) {
            DocumentReaderImpl.getInstance().helper.log("onFrame: Preview frame when completed already, ignoring");
            return true;
        }

        if (mIsDeviceMoving && frameProcessor.checksEnabled) {
            DocumentReaderImpl.getInstance().helper.log("onFrame: Device is moving, ignoring");
            return true;
        }

        if (animationShowing) {
            DocumentReaderImpl.getInstance().helper.log("onFrame: Animation pause, ignoring");
            return true;
        }

        if (isCancelProcessing) {
            DocumentReaderImpl.getInstance().helper.log("onFrame: Processing canceled");
            return true;
        }

        // Only the first 9 in the checks array is evaluated, and the loop breaks after it. A
        // brightness of 3.2 against a threshold of 5.0 skips the frame and shows the too-dark
        // hint. A missing value or threshold only logs and lets the frame pass.
        int[] cfg = DocumentReaderImpl.getInstance().getSettings().imageQuality.checks;
        if (cfg != null) {
            for (int condition : cfg) {
                // 9 is the brightness check
                if (condition == 9) {
                    Integer iso = cameraFragment.getIso();
                    Float brightnessValue = BitmapUtil.calculateBrightness(cameraFragment.getExposureTime(), iso, cameraFragment.getAperture());
                    Double brightnessThreshold = DocumentReaderImpl.getInstance().getSettings().imageQuality.brightnessThreshold;

                    if (brightnessValue != null && brightnessThreshold != null) {
                        if (brightnessValue < brightnessThreshold) {
                            DocumentReaderImpl.getInstance().helper.log("Skip frame by brightness, " +
                                    "current brightnessValue: " + brightnessValue +
                                    ", brightnessThreshold: " + brightnessThreshold);

                            showMetaText(DocumentReaderImpl.getInstance().resolveString(this, keyResolver,
                                    StringResIds.brightnessLabel) + ": " + brightnessValue);
                            showStatusText(false, DocumentReaderImpl.getInstance().resolveString(
                                    CaptureActivity3.this, keyResolver, StringResIds.statusTooDark));
                            return true;
                        }
                    } else {
                        DocumentReaderImpl.getInstance().helper.log("Skip brightness check, " +
                                "brightnessValue=" + brightnessValue +
                                ", brightnessThreshold=" + brightnessThreshold);
                    }
                    break;
                }
            }
        }

        return false;
    }

    @Override
    public void processRequest(RequestResponseData response, boolean requestFailed, String requestUrl) {

    }

    /**
     * Posts the processing overlay to the main thread, marks a request in flight and builds one
     * request holding every page. Callers run on worker threads, and the answer arrives in
     * onNetworkResult.
     */
    private void sendNetworkRequest(List<String> pages) {
        mainHandler.post(() -> onSendingFinished());
        isRequestInProcess = true;
        String requestText = ImageRequestBuilder2.buildRequestWithImages(new OneShotProcessParams(null, ProcessingSettings.getOnlineProcessingConfig().getParams()),
                DocumentReaderImpl.getInstance().getFunctionality(), ProcessingSettings.getOnlineProcessingConfig(),
                pages.toArray(new String[0]));
        networkService.process(requestText, (action, results, error) -> onNetworkResult(action, results, error));
    }

    /**
     * Ignored after close. Otherwise the results become the session and completion is posted to
     * the main thread.
     */
    private void onNetworkResult(int action, CoreResults result, DocumentReaderException error) {
        if (!isRequestInProcess) {
            return;
        }
        DocumentReaderImpl.getInstance().session = result;
        mainHandler.post(() -> notifyCompletion(action, error));
    }

    private void notifyCompletion(int action, DocumentReaderException error) {
        DocumentReaderImpl.getInstance().helper.log("Notify document reader completion with action: " + action);
        completeProcessing(action, error);
    }

    /**
     * Turns the torch lights off before the superclass disconnects; the device's own IR flash is
     * also turned off and released.
     */
    @Override
    protected void disconnectBle() {
        if (bleWrapper != null) {
            bleWrapper.requestTurnOffAll();
        }
        if (BitmapUtil.isChameleonDevice()) {
            ChameleonUtils.turnOff();
            ChameleonUtils.release();
        }
        super.disconnectBle();
    }

    /**
     * True only with a video listener, offline processing, and not multi-capture in captureMode 2.
     * It governs frameBusy on reopen, the completion listener and background video processing.
     */
    private boolean canCaptureNow() {
        return DocumentReaderImpl.getInstance().getSettings().videoListener != null && !ProcessingSettings.isOnlineProcessing()
                && !(DocumentReaderImpl.getInstance().getProcessParams().isMultiCapture() && captureMode == 2);
    }

    /**
     * Decides what follows a finished result. Another page is started when the scenario is
     * two-sided, results are not skipped, multipage is on, the page limit is not reached and the
     * core reports more pages. Otherwise video is finalised and stored pages may go online. If
     * not, the activity closes or waits for the video, and manual crop may start.
     */
    private void onProcessingResult(CoreResults coreResults, int result) {
        if (frameProcessor.whiteLightMode) {
            resetFrameState();
        }

        if (coreResults != null) {
            Boolean more = DocumentReaderImpl.getInstance().getSettings().multipageProcessing;
            // A positive max page count caps pages: with a max of 2 and a document already at 2
            // pages, more is forced to false.
            if (ProcessingSettings.getMaxPages() > 0
                    && coreResults.pageInfo.getDocument().getPageCount() >= ProcessingSettings.getMaxPages()) {
                more = false;
            }
            if (!selectedScenario.oneSidedOnly && !frameProcessor.skipResults && more != null && more && coreResults.morePagesAvailable != 0) {
                DocumentReaderImpl.getInstance().helper.log("Visual Processing finished: More pages available for document");

                lastPageResults = coreResults;
                DocumentReaderImpl.getInstance().reportResult(2, null);
                DocumentReaderImpl.getInstance().startNextPage();

                uiFragment.setProgressVisible(false);
                if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
                    orientationEventListener.disable();
                }
                uiFragment.setButtonsEnabled(true);
                uiFragment.setSideButtonsVisible(true);
                uiFragment.setStatusAreaVisible(false);
                mIsShowNextPageAnimation = true;

                // On an internal-torch device using the IR camera in scenario "FullAuth", it
                // switches back to the scenario's camera. The page animation then runs from
                // onViewReady after onReady.
                if (BitmapUtil.isInternalTorchDevice() && ProcessingSettings.isInfraredCamera(cameraFragment.getCameraId(), infraredCameraId)
                        && selectedScenario.name.equals("FullAuth")) {
                    startCameraSwitch(ProcessingSettings.getCameraId(this, selectedScenario));
                } else {
                    showNextPageAnimation();
                }

                return;
            }
        }

        finishVideoRecording();

        // Network mode 1 sends the session's stored pages instead of closing, when there are any.
        if (ProcessingSettings.getNetworkMode() == 1 && recognizeStoredPages()) {
            return;
        }

        ProcessCallback callback = DocumentReaderImpl.getInstance().callback;

        DocumentReaderImpl.getInstance().helper.log("Processing finished: closing CaptureActivity");
        // finishAction is kept for onVideoProcessed, which closes later if completeOrClose waits
        // for the video.
        frameProcessor.finishAction = result;
        completeOrClose(result);
        startManualCrop(coreResults, callback);
    }

    private void processPageList(List pages) {
        sendNetworkRequest(pages);
    }

    /**
     * Returns true after handing the session's scanned pages to a worker. It returns false when
     * there is no session, no raw images or no pages.
     */
    private boolean recognizeStoredPages() {
        if (DocumentReaderImpl.getInstance().session == null
                || DocumentReaderImpl.getInstance().session.rawImages == null) {
            return false;
        }
        List pages = ScannerUtils.getScannedPages(DocumentReaderImpl.getInstance().session);
        if (pages.size() > 0) {
            Executors.newSingleThreadExecutor().execute(() -> processPageList(pages));
            return true;
        }
        return false;
    }

    /**
     * While a still-running encoder must deliver the video to the listener, it shows the
     * finalising state and stops the preview instead of closing. Completion then arrives through
     * onVideoProcessed.
     */
    private void completeOrClose(int status) {
        if (encoder != null && encoder.getState() != 4 && canCaptureNow()
                && ProcessingSettings.isVideoRecordingEnabled()) {
            uiFragment.setButtonsEnabled(false);
            uiFragment.setStatusAreaVisible(false);
            uiFragment.setSideButtonsVisible(false);
            uiFragment.setProgressVisible(true);
            showStatusText(false, DocumentReaderImpl.getInstance().resolveString(this, keyResolver,
                    StringResIds.statusFinalizing));

            if (cameraFragment != null) {
                cameraFragment.stopPreview();
            }
        } else {
            // close
            completeProcessing(status, null);
        }
    }

    /**
     * Every exit goes through here, and the locate-first swap is undone after the capture has been
     * reported.
     */
    private void completeProcessing(int status, DocumentReaderException error) {
        DocumentReaderImpl.getInstance().completeCapture(this, status, error);
        if (savedScenario != null) {
            DocumentReaderImpl.getInstance().getSettings().setScenario(savedScenario);
        }
    }

    /**
     * Drops the encoder reference so startVideoEncode may create a new one if its conditions hold.
     */
    private void resetCameraState() {
        encoder = null;
        startVideoEncode();
    }

    private void finishFrameSkip() {
        finishRecognitionFrame(true);
        frameProcessor.status = 1;
    }

    /**
     * completed=true marks recognition idle, so new frames are submitted. false keeps submissions
     * blocked, as while white light changes or the activity is paused.
     */
    private void finishRecognitionFrame(boolean completed) {
        DocumentReaderImpl.getInstance().helper.log("Recognition task frame finished without frame: " + completed);
        synchronized (mutex) {
            frameProcessor.lastFrame = null;
            frameProcessor.recognitionFinished = completed;
        }
    }

    /**
     * Leaves white light mode. Orientation tracking, focus pause, checks and buttons return, saved
     * ISO and exposure are reapplied, the torch goes off and both texts are cleared.
     */
    private void resetFrameState() {
        enableOrientationListener();
        frameProcessor.focusPauseEnabled = ProcessingSettings.isFocusPauseEnabled();
        frameProcessor.checksEnabled = true;
        uiFragment.setButtonsEnabled(true);
        uiFragment.setSideButtonsVisible(true);
        applyCameraState();
        controlWhiteLight(false);

        uiFragment.hideLightAnimation();

        clearCurrentTextRunnable.run();
        clearMainTextRunnable.run();
        frameProcessor.whiteLightMode = false;
    }

    /**
     * Blocks recognition and toggles the torch through the overlay button only when its state
     * differs. Recognition reopens with status 1 after 700 ms when turning on, or 300 ms when
     * turning off.
     */
    private void controlWhiteLight(boolean enable) {
        DocumentReaderImpl.getInstance().helper.log("controlWhiteLight: " + enable);
        finishRecognitionFrame(false);
        int time = enable ? 700 : 300;
        if (enable && !cameraFragment.isTorchOn()) {
            uiFragment.performTorchClick();
        } else if (!enable && cameraFragment.isTorchOn()) {
            uiFragment.performTorchClick();
        }
        mainHandler.postDelayed(() -> finishFrameSkip(), time);
    }

    /**
     * Reapplies the saved values, converting exposure by 1e9 as in showCameraInfo, and commits
     * them as manual settings 1200 ms later.
     */
    private void applyCameraState() {
        DocumentReaderImpl.getInstance().helper.log("applyCameraState iso = " + currentIso + " exposureTime = " + currentExposureTime);
        if (currentIso != null) {
            cameraFragment.setIso(currentIso);
        }
        if (currentExposureTime != null) {
            long exposureTime = (long) (currentExposureTime * 1E09F);
            cameraFragment.setExposureTime(exposureTime);
        }
        mainHandler.postDelayed(() -> applyCameraSettings(), 1200);
    }

    private void applyCameraSettings() {
        cameraFragment.applyManualSettings();
    }

    /**
     * Modes 1, 3 and 4 fix orientation 0, 1 and 2 and return false. Mode 2 starts at 2 and forces
     * one update, then like any other mode uses the listener when an accelerometer exists,
     * orientation is detectable and auto-rotate is on. It returns true so onResume reads the raw
     * accelerometer. Otherwise orientation falls back to 0.
     */
    private boolean configureOrientation() {

        final int level = AuthLevelResolver.getOrientationMode(selectedScenario);
        switch (level) {
            case 1:
                mCurrentOrientation = 0;
                sensorOrientationSaved = 0;
                return false;
            case 3:
                mCurrentOrientation = 1;
                sensorOrientationSaved = 1;
                return false;
            case 4:
                mCurrentOrientation = 2;
                sensorOrientationSaved = 2;
                return false;
            case 2:
                mCurrentOrientation = 2;
                sensorOrientationSaved = 2;
                mForceUpdateWhenLandscape = true;
        }

        if (mRawAccelerometer != null && orientationEventListener.canDetectOrientation() && isAutoRotateEnabled()) {
            orientationEventListener.enable();
            return true;
        }

        mCurrentOrientation = 0;
        sensorOrientationSaved = 0;

        return false;
    }

    /**
     * Creates a fresh overlay, passing the current orientation and the root view's measured size
     * and bounds, and replaces any old one. commitAllowingStateLoss lets this run even after state
     * was saved.
     */
    private void createUiFragment() {
        synchronized (mutex) {
            uiFragment = new CameraOverlayFragment();
        }

        Bundle extras = new Bundle();
        extras.putInt("Orientation", mCurrentOrientation);
        extras.putInt("Width", mOverlayUIRoot.getMeasuredWidth());
        extras.putInt("Height", mOverlayUIRoot.getMeasuredHeight());
        extras.putInt("Top", mOverlayUIRoot.getTop());
        extras.putInt("Bottom", mOverlayUIRoot.getBottom());
        extras.putInt("Left", mOverlayUIRoot.getLeft());
        extras.putInt("Right", mOverlayUIRoot.getRight());

        uiFragment.setArguments(extras);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(IdRes.overlayRoot, uiFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The UI stays not ready until the new overlay calls onViewReady. Posting to the root view
     * delays creation until the view has processed pending layout, so its measurements are filled
     * in.
     */
    private void rebuildUi() {
        isUiReady = false;
        mOverlayUIRoot.post(this::createUiFragment);
    }

    /**
     * True when a torch is required and, unless the device has its own IR flash, the BLE torch is
     * connected.
     */
    private boolean isDeviceReady() {
        if (!BitmapUtil.isChameleonDevice()) {
            if (bleWrapper == null || !bleWrapper.isConnected()) return false;
        }
        return requiresBleService();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {/* nothing */}

    @Override
    public void onSensorChanged(SensorEvent event) {
        int orientation = 0;

        switch (event.sensor.getType()) {
            // The raw accelerometer is read once after resume. Strongly sideways readings (|x| > 5
            // with |y| < 5) give ±90 and are not applied, and anything else feeds 0 degrees to
            // onOrientationChanged2. The listener is then unregistered.
            case Sensor.TYPE_ACCELEROMETER:
                float x = event.values[0];
                float y = event.values[1];

                if (x < -5.0F && y < 5.0F && y > -5.0F) {
                    orientation = 90;
                } else if (x > 5.0F && y < 5.0F && y > -5.0F) {
                    orientation = -90;
                }
                if (orientation == 0) {
                    CaptureActivity3.this.onOrientationChanged2(orientation);
                }
                mSensorManager.unregisterListener(this, mRawAccelerometer);
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                float x2 = event.values[0];
                float y2 = event.values[1];
                float z2 = event.values[2];

                // Samples closer than 30 ms apart clear the moving flag. Otherwise speed = |change
                // of x+y+z| / ms * 10000: a change of 0.5 over 40 ms gives 125 (still), and 1.0
                // over 40 ms gives 250 (moving).
                long curTime = System.currentTimeMillis();
                if ((curTime - lastUpdate) > 30) {
                    long diffTime = (curTime - lastUpdate);
                    lastUpdate = curTime;

                    float speed = Math.abs(x2 + y2 + z2 - last_x - last_y - last_z) / diffTime * 10000;

                    if (speed > SHAKE_THRESHOLD) {
                        synchronized (mutex) {
                            mIsDeviceMoving = true;
                        }

                        // The moving hint is cleared again after 1000 ms.
                        showTextStatus(false, DocumentReaderImpl.getInstance().resolveString(
                                CaptureActivity3.this, keyResolver, StringResIds.statusMoving), 1000);

                    } else {
                        synchronized (mutex) {
                            mIsDeviceMoving = false;
                        }
                    }

                    last_x = x2;
                    last_y = y2;
                    last_z = z2;
                } else {
                    synchronized (mutex) {
                        mIsDeviceMoving = false;
                    }
                }

                break;
        }
    }

    /**
     * Maps a sensor angle to an orientation. Angles in (45,135] give 1, angles in (225,315] or
     * (-135,-45) give 2, and the rest give 0. For example 90 gives 1, 270 and -90 give 2, and 10
     * and 180 give 0. Unknown readings are ignored.
     */
    private void onOrientationChanged2(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        boolean firstEntry = false;
        if (mPrevRotationAngle == -1) {
            mPrevRotationAngle = degrees;
            firstEntry = true;
        }

        int nextOrientation = 1;
        if (degrees <= 45 || degrees > 135) {
            if ((degrees > 225 && degrees <= 315) || (degrees < -45 && degrees > -135)) {
                nextOrientation = 2;
            } else {
                nextOrientation = 0;
            }
        }

        // When landscape is forced, a computed 0 keeps the current orientation.
        if (ProcessingSettings.getOrientationSetting() == 2 || selectedScenario.orientation == 2) {
            if (nextOrientation == 0) {
                nextOrientation = mCurrentOrientation;
            }
        }

        if (mCurrentOrientation != nextOrientation
                || mForceUpdateWhenLandscape) {

            mForceUpdateWhenLandscape = false;

            // A change is accepted only when the angle moved more than 15 degrees from the last
            // accepted one, or on the first reading. Small wobbles near a boundary therefore do
            // not switch orientation.
            if (Math.abs(mPrevRotationAngle - degrees) > 15 || firstEntry) {
                // if orientation has changed
                mCurrentOrientation = nextOrientation;
                if (sensorOrientationSaved == -1) {
                    sensorOrientationSaved = nextOrientation;
                }
                if (!recording && mIsCameraOpened) {
                    resetCameraState();
                    recording = ProcessingSettings.isVideoRecordingEnabled();
                }
                // The overlay is rebuilt for the new orientation, the saved frame is dropped and
                // the encoder restarted.
                mainHandler.post(this::rebuildUi);
                mPrevRotationAngle = degrees;
                frameProcessor.lastFrame = null;
                stopCameraPreview();
                // On the first reading or in multi-capture, the session is kept. Otherwise, in
                // captureMode 0, it is reset on a worker.
                if (firstEntry || DocumentReaderImpl.getInstance().getProcessParams().isMultiCapture()) {
                    return;
                }

                if (captureMode == 0) {
                    Executors.newSingleThreadExecutor().execute(() -> resetCameraAsync());
                }
            }
        }
    }

    private static void resetCameraAsync() {
        DocumentReaderImpl.getInstance().resetSession();
    }

    private void stopSensors() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        if (mSensorAccelerometer != null) {
            mSensorManager.unregisterListener(this, mSensorAccelerometer);
        }

        if (mLightSensor != null) {
            mSensorManager.unregisterListener(this, mLightSensor);
        }
    }

    /**
     * Only with an active encoder: stops it, records the current orientation for the next
     * recording and starts a new encoder.
     */
    private void stopCameraPreview() {
        if (encoder == null) {
            return;
        }
        encoder.stopEncoding();
        sensorOrientationSaved = mCurrentOrientation;
        resetCameraState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        cameraPreviewHolder.setBackgroundColor(UiStyleHelper.getPreviewBackgroundColor());

        // A true return means the orientation listener is active, so the raw accelerometer seeds
        // the first orientation. Otherwise the overlay is built right away with the fixed
        // orientation.
        if (configureOrientation()) {
            mSensorManager.registerListener(this, mRawAccelerometer, SensorManager.SENSOR_DELAY_UI);
        } else {
            rebuildUi();
        }

        // Recognition reopens unless a dialog fragment is visible.
        if (dialogFragment == null || !dialogFragment.isVisible()) {
            finishRecognitionFrame(true);
        }
    }

    /**
     * Stops sensors, blocks recognition, hides progress, turns the torch off and resets the face
     * detector.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSensors();
        finishRecognitionFrame(false);

        if (uiFragment != null) {
            uiFragment.setProgressVisible(false);
        }

        if (cameraFragment != null) {
            cameraFragment.setTorch(false);
        }

        if (faceDetector != null) {
            faceDetector.reset();
        }
    }

    /**
     * Sets isActivityDestroyed so late results are ignored. It also disconnects torches, releases
     * the face detector, removes every posted callback and stops the picture poller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isUiReady && uiFragment != null) {
            uiFragment.onDestroy();
        }
        isUiReady = false;
        isActivityDestroyed = true;

        disconnectBle();

        if (faceDetector != null) {
            faceDetector.release();
            faceDetector = null;
        }

        mainHandler.removeCallbacksAndMessages(null);

        gestureDetector = null;
        scaleGestureDetector = null;
        orientationEventListener = null;
        if (takePictureExecutorService != null) {
            takePictureExecutorService.shutdown();
            takePictureExecutorService = null;
        }
    }

    /**
     * Back is ignored during a serial multi-image recognition. Otherwise pending results are
     * cancelled before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (frameProcessor.serialProcessing) {
            return;
        }
        isCancelProcessing = true;
        super.onBackPressed();
    }

    private final Runnable clearCurrentTextRunnable = new Runnable() {
        @Override
        public void run() {
            uiFragment.setTextVisibility(false, View.INVISIBLE);
        }
    };

    private final Runnable clearMainTextRunnable = () -> showReadyText();

    /**
     * Resets the frame colour once recognition is idle; until then it reposts itself every
     * SCREEN_CLEAR_DELAY ms.
     */
    private final Runnable clearFrameColor = new Runnable() {
        @Override
        public void run() {
            if (frameProcessor.recognitionFinished) {
                uiFragment.drawFrame(mCropFrame, UiStyleHelper.getDefaultFrameColor());
            } else {
                mainHandler.postDelayed(clearFrameColor, SCREEN_CLEAR_DELAY);
            }
        }
    };

    private final Runnable clearMetaDataTextRunnable = new Runnable() {
        @Override
        public void run() {
            uiFragment.setMetadataVisible(false);
        }
    };

    /**
     * Shows text only when metadata display is enabled. Each call restarts the hide timer.
     */
    private void showMetaText(final String text) {
        if (!ProcessingSettings.isMetadataShown()) {
            return;
        }

        uiFragment.setMetadataText(text);
        mainHandler.removeCallbacks(clearMetaDataTextRunnable);
        mainHandler.postDelayed(clearMetaDataTextRunnable, SCREEN_CLEAR_DELAY);
    }

    /**
     * The delay is in seconds, so 2 schedules the button after 2000 ms. Nothing is scheduled once
     * it is visible or when the scenario disables it.
     */
    private void showCaptureButtonDelayed(long delay) {
        if (!mIsCaptureBtnVisible && ProcessingSettings.isCaptureButtonEnabled(selectedScenario.captureButton)) {
            mainHandler.postDelayed(() -> showCaptureButton(), delay * 1000);
        }
    }

    private void showCaptureButton() {
        if (uiFragment == null) {
            return;
        }
        uiFragment.setCaptureButtonVisible(true);
        mIsCaptureBtnVisible = true;
    }

    /**
     * Runs at most once per request. It cancels focus, shows the next-page text for three
     * animation durations, pauses frames through animationShowing and plays the page turn if
     * enabled. It then sets status 1, advances the page index and redraws the frame. With the
     * animation, onPageTurnStateChanged clears the flag and focus resumes after the delay; without
     * it, the flag clears after the delay.
     */
    private void showNextPageAnimation() {
        if (!mIsShowNextPageAnimation) {
            return;
        }

        cameraFragment.cancelFocus();
        mIsShowNextPageAnimation = false;

        synchronized (mutex) {
            showTextStatus(false, DocumentReaderImpl.getInstance().resolveString(
                    CaptureActivity3.this, keyResolver, StringResIds.statusNextPage),
                    getResources().getInteger(LayoutResIds.animationDuration) * 3);

            animationShowing = true;
        }

        final Runnable action;
        if (UiStyleHelper.isNextPageAnimationEnabled()) {
            int[] x = null;
            if (DocumentReaderImpl.getInstance().session != null) {
                x = DocumentReaderImpl.getInstance().session.multipageAnimationImage;
            }
            uiFragment.playPageTurnAnimation(
                    UiStyleHelper.getNextPageFrontDrawable(this, x),
                    UiStyleHelper.getNextPageFrontScale(),
                    UiStyleHelper.getNextPageFrontColor(),
                    UiStyleHelper.getNextPageBackDrawable(this, x),
                    UiStyleHelper.getNextPageBackScale(),
                    UiStyleHelper.getNextPageBackColor()
            );
            action = () -> finishNextPageAnimation();
        } else {
            action = () -> clearAnimationFlag();
        }

        mainHandler.postDelayed(action, getResources().getInteger(LayoutResIds.animationDuration) * 3L);

        if (ProcessingSettings.isSkipButtonEnabled()) {
            showSkipBtn = true;
            uiFragment.showSkipButton();
        }

        synchronized (mutex) {
            frameProcessor.status = 1;
            mCurrentDocPageIdx++;
        }

        uiFragment.drawFrame(mCropFrame, UiStyleHelper.getDefaultFrameColor());
        frameProcessor.recognitionFinished = true;
    }

    private void clearAnimationFlag() {
        synchronized (mutex) {
            animationShowing = false;
        }
    }

    private void finishNextPageAnimation() {
        if (cameraFragment != null) {
            cameraFragment.resumeFocus();
        }
    }

    private void toggleFlash() {
        boolean isFlashOn = cameraFragment.isTorchOn();
        cameraFragment.setTorch(!isFlashOn);
        if (!isFlashOn) {
            uiFragment.setTorchButtonIcon(UiStyleHelper.getTorchOnIcon(this));
        } else {
            uiFragment.setTorchButtonIcon(UiStyleHelper.getTorchOffIcon(this));
        }
    }

    /**
     * Ends capture with the pages so far, and the last page's results become the session. Online
     * mode sends queued pages (network mode other than 1) or stored pages (mode 1); otherwise it
     * closes with status 0.
     */
    private void finishPageCapture() {
        uiFragment.setSkipButtonVisible(false);
        uiFragment.setStatusVisible(false);
        uiFragment.setProgressVisible(true);
        finishVideoRecording();

        DocumentReaderImpl.getInstance().session = lastPageResults;
        if (ProcessingSettings.isOnlineProcessing()) {
            if (ProcessingSettings.getNetworkMode() != 1) {
                Executors.newSingleThreadExecutor().execute(() -> submitQueuedPages());
                return;
            }
            if (recognizeStoredPages()) {
                return;
            }
        }
        completeProcessing(0, null);
    }

    /**
     * Sends captured pages if any exist, holding lockSkip against addPageToQueue.
     */
    private void submitQueuedPages() {
        synchronized (lockSkip) {
            if (capturedPages != null && capturedPages.size() > 0) {
                sendNetworkRequest(capturedPages);
            }
        }
    }

    private void onOverlayLayoutChanged(View v, int left, int top, int right, int bottom,
                                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (uiFragment != null && bottom != oldBottom) {
            uiFragment.drawFrame(mCropFrame, UiStyleHelper.getDefaultFrameColor());
        }
    }

    /**
     * Applies style settings to the overlay. A custom status or result text is shown by briefly
     * clearing its isCustom flag, so showTextStatus accepts it, then setting the flag so later
     * automatic texts cannot replace it. A pending clear is cancelled when a custom text first
     * takes over.
     */
    @Override
    public void handleAction() {
        CameraOverlayFragment overlay = uiFragment;
        if (overlay == null) {
            return;
        }
        String statusText = UiStyleHelper.getCustomStatusText();
        if (statusText != null) {
            if (!isCustomStatus) {
                mainHandler.removeCallbacks(clearMainTextRunnable);
            }
            isCustomStatus = false;
            showStatusText(true, statusText);
            isCustomStatus = true;
        } else {
            isCustomStatus = false;
        }
        String resultText = UiStyleHelper.getCustomResultText();
        if (resultText != null) {
            if (!isCustomResultStatus) {
                mainHandler.removeCallbacks(clearCurrentTextRunnable);
            }
            isCustomResultStatus = false;
            showStatusText(false, resultText);
            isCustomResultStatus = true;
        } else {
            isCustomResultStatus = false;
        }
        if (UiStyleHelper.isStatusTextVisible()) {
            mMainTextStatusVisibility = View.VISIBLE;
        } else {
            mMainTextStatusVisibility = View.INVISIBLE;
        }
        overlay.setTextVisibility(true, mMainTextStatusVisibility);

        if (UiStyleHelper.isResultTextVisible()) {
            mMessageTextStatusVisibility = View.VISIBLE;
        } else {
            mainHandler.removeCallbacks(clearCurrentTextRunnable);
            mMessageTextStatusVisibility = View.INVISIBLE;
        }
        overlay.setResultAlignment(UiStyleHelper.getResultAlignment());
        overlay.setTextVisibility(false, mMessageTextStatusVisibility);

        overlay.setTextFont(true, UiStyleHelper.getStatusTextFont());
        overlay.setTextSize(true, UiStyleHelper.getStatusTextSize());
        overlay.setTextColor(true, UiStyleHelper.getStatusTextColor());
        overlay.setTextBackground(true, UiStyleHelper.getStatusBackground(this));

        overlay.setTextFont(false, UiStyleHelper.getResultTextFont());
        overlay.setTextSize(false, UiStyleHelper.getResultTextSize());
        overlay.setTextColor(false, UiStyleHelper.getResultTextColor());
        overlay.setTextBackground(false, UiStyleHelper.getResultBackground(this));

        overlay.setHintDrawable(UiStyleHelper.getHintDrawable(this));
        overlay.setCloseButtonDrawable(UiStyleHelper.getCloseButtonDrawable(this));
        overlay.setCameraSwitchDrawable(UiStyleHelper.getCameraSwitchDrawable(this));

        overlay.setStatusOffset(UiStyleHelper.getStatusOffset());
        overlay.setResultOffset(UiStyleHelper.getResultOffset());

        overlay.setFrameBorder(UiStyleHelper.getFrameBorderColor(this),
                UiStyleHelper.getFrameBorderWidth(), UiStyleHelper.getFrameCornerRadius());

        overlay.setFrameOffsetWidth(UiStyleHelper.getFrameOffsetWidth());
        overlay.setFrameAspectRatio(UiStyleHelper.getFrameAspectRatio());

        boolean showFrameIrBackground = UiStyleHelper.isIrBackgroundShown(selectedScenario,
                cameraFragment.getCameraId(), infraredCameraId);
        // The background is dimmed only when the scenario and camera call for the IR background;
        // otherwise alpha is 0.
        overlay.setBackgroundAlpha(showFrameIrBackground ? UiStyleHelper.getBackgroundAlpha() : 0f);
        overlay.setFrameLineLength(UiStyleHelper.getFrameLineLength());
        overlay.setFrameLineCap(UiStyleHelper.getFrameLineCap());
        overlay.setFrameShapeType(UiStyleHelper.getFrameShapeType());
        overlay.setFramePadding(UiStyleHelper.getFramePadding());

        overlay.setLoadingIndicatorColor(UiStyleHelper.getLoadingIndicatorColor(this));
        overlay.setLoadingIndicatorSize(UiStyleHelper.getLoadingIndicatorSize());
        overlay.setLoadingIndicatorDrawable(UiStyleHelper.getLoadingIndicatorDrawable(this));

        overlay.setSkipButtonDrawable(UiStyleHelper.getSkipButtonDrawable(this));
        overlay.setCaptureButtonDrawable(UiStyleHelper.getCaptureButtonDrawable(this));

        if (cameraFragment.isTorchOn()) {
            overlay.setTorchButtonIcon(UiStyleHelper.getTorchOnIcon(this));
        } else {
            overlay.setTorchButtonIcon(UiStyleHelper.getTorchOffIcon(this));
        }

        overlay.setFrameButtonIcon(getFrameDrawable(mCropFrame));

        overlay.setChangeFrameButtonDrawable(UiStyleHelper.getChangeFrameButtonDrawable(this));
        overlay.setStatusTextMargin((int) UiStyleHelper.getStatusTextMargin(this));
    }

    /**
     * A BLE torch is needed only when it is enabled in settings and the scenario requires a torch.
     */
    @Override
    protected boolean requiresBleService() {
        return ProcessingSettings.isBleTorchEnabled() && selectedScenario.requiresTorch;
    }

    /**
     * Guards capturedPages between the worker that appends pages and the one that sends them.
     */
    private final Object lockSkip = new Object();

    /**
     * Toggles between "max" and the scenario's document frame, updating the icon and redrawing
     * with colour -1.
     */
    private void cycleCropFrame() {
        String documentFrame;
        String maxFrame = "max";

        if (mCropFrame.equals(maxFrame)) {
            documentFrame = ProcessingSettings.getDocumentFrame(selectedScenario, DocumentReaderImpl.getInstance().getSettings().isManualCropEnabled());
        } else {
            documentFrame = maxFrame;
        }

        mCropFrame = documentFrame;
        uiFragment.setFrameButtonIcon(getFrameDrawable(documentFrame));
        uiFragment.drawFrame(mCropFrame, -1);
    }

    private Drawable getFrameDrawable(String frameType) {
        if (frameType.equals("max")) {
            return UiStyleHelper.getFrameMaxIcon(this);
        }
        return UiStyleHelper.getFrameDocumentIcon(this);
    }

    /**
     * Starts manual crop only when it is enabled and there are results.
     */
    private void startManualCrop(CoreResults results, ProcessCallback callback) {
        if (DocumentReaderImpl.getInstance().getSettings().isManualCropEnabled() && results != null) {
            DocumentReaderImpl.getInstance().helper.log("Processing finished: start Manual Crop process");
            DocumentReaderImpl.getInstance().startCropImage(this, callback);
        } else {
            DocumentReaderImpl.getInstance().helper.log("Processing finished: skip manual crop, results is null: " + (results == null));
        }

    }

    private void enableOrientationListener() {
        if (orientationEventListener == null) {
            return;
        }
        orientationEventListener.enable();
    }

    private void disableOrientationListener() {
        if (orientationEventListener == null) {
            return;
        }
        orientationEventListener.disable();
    }

    @Override
    protected BleCallback createBleCallback() {
        return bleManagerCallbacks;
    }

    /**
     * Records the time for the switch log and refreshes settings before switching; onReady
     * follows.
     */
    private void startCameraSwitch(int id) {
        startCameraSwitchTime = System.currentTimeMillis();
        updateFrameSettings();
        cameraFragment.switchCamera(id);
    }

    private void attachCompletionListener(ErrorHandler listener) {
        if (canCaptureNow()) {
            DocumentReaderImpl.getInstance().setCompletionListener(listener);
        }
    }

    /**
     * Puts back the scenario that was active before recognizeBitmap switched it (when a capture
     * scenario is set), then handles the result as finished with status 0.
     */
    private void onRecognitionResult(String currentScenario, int action,
                                     CoreResults results, DocumentReaderException exception) {
        DocumentReaderImpl.getInstance().helper.log("Recognize bitmap result: action=" + action + " error=" + exception);
        if (DocumentReaderImpl.getInstance().getSettings().captureScenario != null) {
            DocumentReaderImpl.getInstance().getSettings().setScenario(currentScenario);
        }
        onProcessingResult(results, 0);
    }

    protected void showTextStatusLater(String text) {
        showStatusText(true, text);
    }

    /**
     * Status text from callbacks is set through the main handler.
     */
    protected void postStatusText(final String status) {
        mainHandler.post(() -> showTextStatusLater(status));
    }

    /**
     * Reacts to torch events. A connection updates the status, dismisses the dialog and refreshes
     * icons. A disconnect or error shows the BLE dialog, and a disconnect also resets flashing and
     * unlocks camera settings. Flashing events set the frameProcessor flags and clear
     * isRequestBleFlashing once flashing stops.
     */
    private final BleCallback bleManagerCallbacks = new LicenseCallback() {

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("BLE has connected");
            postStatusText(DocumentReaderImpl.getInstance().resolveString(
                    CaptureActivity3.this, keyResolver, StringResIds.statusReady));

            mainHandler.post(() -> {
                if (dialogFragment != null && dialogFragment.isVisible()) {
                    dialogFragment.dismiss();
                }
                if (isUiReady) {
                    uiFragment.setBleConnected(true);
                }

                if (bleWrapper != null && !BitmapUtil.isInternalTorchDevice()) {
                    bleManagerCallbacks.onBatteryValueReceived(bleWrapper.getBatteryValue());
                }
            });

            postStatusText(DocumentReaderImpl.getInstance().resolveString(
                    CaptureActivity3.this, keyResolver, StringResIds.statusReady));
        }

        @Override
        public void onDeviceReady() {
            DocumentReaderImpl.getInstance().helper.log("BLE is ready");
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("BLE has disconnected");
            showBleDialog();
            frameProcessor.resetFlashing();
            if (isCameraSettingsLocked) {
                cameraFragment.lockCameraSettings(false, false);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isUiReady) {
                        uiFragment.setBleConnected(false);
                    }
                }
            });
        }

        @Override
        public void onError(BluetoothDevice device, String message, int errorCode) {
            showBleDialog();
            DocumentReaderImpl.getInstance().helper.log("onError: " + message);
        }

        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("onDeviceConnecting");
            postStatusText("Connecting to torch...");
        }

        @Override
        public void onDeviceSearching() {
            DocumentReaderImpl.getInstance().helper.log("onDeviceSearching");
            postStatusText("Searching a torch...");
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderImpl.getInstance().helper.log("onDeviceStopSearching");
            if (!bleWrapper.isConnected()) {
                postStatusText(DocumentReaderImpl.getInstance().resolveString(
                        CaptureActivity3.this, keyResolver, StringResIds.statusReady));
                showBleDialog();
            }
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReaderImpl.getInstance().helper.log("Connection loss");
            onDeviceDisconnected(device);
        }

        @Override
        public void onBatteryValueReceived(final int value) {
            DocumentReaderImpl.getInstance().helper.log("onCharacteristicNotified battery level: " + value);
            // A value of -1 is ignored.
            if (value == -1) {
                return;
            }

            mainHandler.post(() -> {
                if (isUiReady) {
                    setBatteryIcon(value, uiFragment.getBatteryView());
                }
            });

        }

        @Override
        public void onStartFlashingWithDelay() {
            frameProcessor.flashingDelayed = true;
        }

        @Override
        public void onStartFlashing() {
            frameProcessor.resetFlashing();
        }

        // Camera settings are locked when the torch stops before finishing.
        @Override
        public void onStopBeforeFinishFlashing() {
            cameraFragment.lockCameraSettings(true, false);
            isCameraSettingsLocked = true;
            frameProcessor.stoppedBeforeFinish = true;
        }

        @Override
        public void onStopFlashingWithDelay() {
            DocumentReaderImpl.getInstance().helper.log("Device has stopped flashing");
            frameProcessor.flashingStopped = true;
            isRequestBleFlashing = false;
        }
    };

    private boolean isManualWhiteUvCapture() {
        return isDeviceReady();
    }

    /**
     * For the switch button: moves to the next camera id, resets the torch icon and session, and
     * restarts the encoder.
     */
    private void initCameraSession() {
        startCameraSwitch(ProcessingSettings.getNextCameraId(this,
                ScenarioParser.parse(ProcessingSettings.getOnlineProcessingConfig()), camCount, cameraFragment));

        uiFragment.setTorchButtonIcon(UiStyleHelper.getTorchOffIcon(this));
        DocumentReaderImpl.getInstance().resetSession();

        stopCameraPreview();
    }

    /**
     * Starts one flashing sequence. It returns false when flashing already runs or no frame is
     * available. Otherwise it clears the slots, uses lastFrame as currentFrame if none is set and
     * starts the timer for the timing results. It then locks camera settings, disables checks and
     * triggers the flash by registering callbacks on the IR-flash device or sending a BLE request.
     */
    private boolean requestFlashing() {
        if (BitmapUtil.isChameleonDevice()) {
            if (ChameleonUtils.irFlashing || ChameleonUtils.flashing) {
                DocumentReaderImpl.getInstance().helper.log("Already flashing chameleon");
                return false;
            }
        } else if (bleWrapper == null || isRequestBleFlashing || bleWrapper.isFlashing()
                || bleWrapper.isCommandWriting()) {
            DocumentReaderImpl.getInstance().helper.log("Already flashing using 1120 or 1110");
            return false;
        }

        DocumentReaderImpl.getInstance().helper.log("Start request flashing");

        frameProcessor.clearImages();
        isRequestBleFlashing = true;

        if (frameProcessor.currentFrame == null) {
            frameProcessor.currentFrame = frameProcessor.lastFrame;
        }
        if (frameProcessor.currentFrame == null) {
            isRequestBleFlashing = false;
            return false;
        }

        startFullAuthTime = System.currentTimeMillis();
        if (cameraFragment != null) {
            cameraFragment.lockCameraSettings(true, true);
            isCameraSettingsLocked = true;
        }
        frameProcessor.checksEnabled = false;
        if (BitmapUtil.isChameleonDevice()) {
            ChameleonUtils.registerCallbacks(bleManagerCallbacks);
        } else {
            bleWrapper.requestFlashing();
        }
        return true;
    }

    /**
     * Replaces the camera fragment with one for the infrared camera at the IR resolution.
     * isContinueToRecordVideo keeps the encoder across the swap, and onReady follows.
     */
    private void startIrCapture() {
        isContinueToRecordVideo = true;
        cameraFragment = createCameraFragment();

        Bundle cam1Args = new Bundle();
        cam1Args.putInt("cameraID", infraredCameraId);
        cameraFragment.setArguments(cam1Args);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(IdRes.cameraContainer, cameraFragment, CAMERA_FRAGMENT_TAG)
                .commit();

        updateFrameSettings();
        cameraFragment.setCameraType(ProcessingSettings.getCameraType(selectedScenario), ProcessingSettings.getCameraApiVersion(selectedScenario));
        cameraFragment.setCameraResolution(ProcessingSettings.getIrResolution());
        cameraFragment.setRecordingMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 3 : 4);
    }

    /**
     * Set when flashing starts. IR and timing-only results measure from it.
     */
    private long startFullAuthTime;

    /**
     * Returns null unless the scenario enables face detection. The detector is created on first
     * use.
     */
    private FaceMetadata[] detectFaces(ByteBuffer frame, int width, int height, int format, int faceRotation) {
        if (!selectedScenario.faceDetectionEnabled) {
            return null;
        }
        if (this.faceDetector == null) {
            this.faceDetector = new FaceDetectorWrapper(getApplicationContext());
        }
        return this.faceDetector.detect(frame, width, height, format, faceRotation, 0);
    }

    private void saveCameraState() {
        currentIso = cameraFragment.getIso();
        currentExposureTime = cameraFragment.getExposureTime();
        DocumentReaderImpl.getInstance().helper.log("saveCameraState iso = " + currentIso + " exposureTime = " + currentExposureTime);
    }

    /**
     * Handles a taken picture. Network mode 0 queues it as an online page. Otherwise a null bitmap
     * closes with code 500; a valid one gets frame params with format 254 and the crop, and is
     * processed under the given scenario, with the previous scenario passed to
     * onRecognitionResult.
     */
    private void recognizeBitmap(Bitmap bitmap, String scenario) {
        if (!isUiReady) {
            return;
        }

        if (ProcessingSettings.getNetworkMode() == 0) {
            storePageAndRecognize(bitmap);
            return;
        }

        if (bitmap == null) {
            completeProcessing(4,
                    new DocumentReaderException(500, "Bitmap taken by the camera is null"));
            return;
        }

        CameraParams params = createFrameInfo(
                bitmap.getWidth(), bitmap.getHeight(), 254
        );
        applyCropToFrame(params);
        String currentScenario = DocumentReaderImpl.getInstance().getSettings().getScenario();
        DocumentReaderImpl.getInstance().getSettings().setScenario(scenario);
        DocumentReaderImpl.getInstance().helper.log("Recognize bitmap");
        DocumentReaderImpl.getInstance().processBitmap(bitmap,
                new OneShotProcessParams(params, DocumentReaderImpl.getInstance().getSettings()),
                (action, results, error) ->
                        onRecognitionResult(currentScenario, action, results, error));
    }

    private void recognizeCachedBitmap(Bitmap bitmap) {
        recognizeBitmap(bitmap, DocumentReaderImpl.getInstance().getSettings().scenario);
    }

    /**
     * Maps the overlay frame rectangle into camera coordinates and stores it in the params.
     * Outside orientation 0 the rectangle is transposed, so (10,20,110,220) becomes
     * (20,10,220,110). A sensor orientation of 270 is passed as a flag. There is no crop for
     * "none", a missing view or overlay, or a missing rectangle.
     */
    private void applyCropToFrame(CameraParams frameParams) {
        View cameraView = cameraFragment.getView();
        CameraOverlayFragment overlayFragment = uiFragment;

        if (mCropFrame.equals("none") || cameraView == null ||
                overlayFragment == null) {
            return;
        }

        Rect crop;
        if (mCurrentOrientation == 0) {
            crop = new Rect(overlayFragment.getFrameRect());
        } else {
            Rect buggedCrop = overlayFragment.getFrameRect();
            if (buggedCrop != null) {
                crop = new Rect(buggedCrop.top, buggedCrop.left, buggedCrop.bottom, buggedCrop.right);
            } else {
                crop = null;
            }
        }
        if (crop == null) {
            return;
        }

        int rotation = cameraFragment.getSensorOrientation();

        FaceDataBuilder.applyCrop(
                frameParams,
                ImageFileUtils.mapCropRect(
                        crop,
                        mOverlayUIRoot, mCameraUi,
                        rotation == 270),
                cameraFragment.getFrameWidth(), cameraFragment.getFrameHeight(),
                cameraView.getWidth(), cameraView.getHeight()
        );
    }

    /**
     * Wraps camera bytes with parameters. It returns null before the UI or views exist, or when a
     * picture fails to decode. A non-zero light overrides the computed light value.
     */
    private ImageData buildFrame(final byte[] data, int light,
                                 int pageIdx, int exposure) {
        if (!isUiReady) {
            return null;
        }

        if (cameraFragment == null || uiFragment == null) {
            return null;
        }

        if (cameraFragment.getView() == null) {
            return null;
        }


        CameraParams frameInfo;
        if (cameraFragment.isPictureMode()) {
            Bitmap bitmap = BitmapUtil.decodeBitmap(data,
                    cameraFragment.getPictureWidth(),
                    cameraFragment.getPictureHeight());
            if (bitmap == null) {
                return null;
            }
            frameInfo = createFrameInfo(bitmap.getWidth(),
                    bitmap.getHeight(), 254);
        } else {
            frameInfo = createFrameInfo(cameraFragment.getFrameWidth(),
                    cameraFragment.getFrameHeight(), cameraFragment.getFrameFormat());
        }

        if (light != 0) {
            frameInfo.light = light;
        }

        frameInfo.sourceType = cameraFragment.isPictureMode() ? 1 : 0;
        frameInfo.torchConnected = isDeviceReady();
        frameInfo.format = cameraFragment.getFrameFormat();

        applyCropToFrame(frameInfo);

        int degreesOrientation = OrientationUtil.toDegrees(mCurrentOrientation);
        int originOrientation = cameraFragment.getSensorOrientation();

        // Gives the quarter-turn difference between UI degrees and sensor orientation, sign
        // dropped. UI 0 with sensor 90 gives 1, UI 90 with sensor 270 gives 2, and a full 360
        // becomes 0.
        int orientation = (degreesOrientation - originOrientation) / 90;
        if (orientation < 0) orientation *= -1;
        if (orientation == 4) orientation = 0;

        final ImageData imageData = new ImageData();
        // The bytes are copied before wrapping, so later writes to the camera's array do not reach
        // the stored frame.
        imageData.setData(cameraFragment.toByteBuffer(Arrays.copyOf(data, data.length)));
        imageData.setParams(frameInfo);
        imageData.setPageIndex(pageIdx);
        imageData.setExposure(exposure);
        imageData.setOrientation(orientation);

        return imageData;
    }

    /**
     * Submits one frame. While a manual picture is pending (canTakePicture false), or for an empty
     * frame, it leaves recognition idle. Otherwise it marks recognition busy, sets currentFrame
     * and runs the work on a new worker.
     */
    private void recognizeImageFrame(ImageData frameInfo) {

        DocumentReaderImpl.getInstance().helper.log("recognizeImageProcessing");

        if (!frameProcessor.canTakePicture) {
            frameProcessor.recognitionFinished = true;
            DocumentReaderImpl.getInstance().helper.log("Do not send frame to core");
            return;
        }

        if (frameInfo == null || frameInfo.getData() == null ||
                frameInfo.getParams().width == 0 || frameInfo.getParams().height == 0) {
            DocumentReaderImpl.getInstance().helper.log("Empty data to recognition frame");
            frameProcessor.recognitionFinished = true;
            return;
        }

        DocumentReaderImpl.getInstance().helper.log("Recognition process has started");

        frameProcessor.recognitionFinished = false;
        frameProcessor.currentFrame = frameInfo;

        Executors.newSingleThreadExecutor().execute(() -> recognizeFrameFromCamera());
    }

    /**
     * Runs on the worker. It refreshes the torch state and puts face detection results into
     * settings. Picture frames are then decoded and sent as bitmaps, unlocking focus after the
     * last in status 1, and preview frames as raw bytes. Results return through
     * onProcessingCompleted.
     */
    private void recognizeFrameFromCamera() {
        CameraParams params = frameProcessor.currentFrame.getParams();
        params.torchConnected = isDeviceReady();

        DocumentReaderImpl.getInstance().getSettings().faceMetadata = detectFaces(frameProcessor.currentFrame.getData(),
                params.width,
                params.height,
                params.format,
                frameProcessor.currentFrame.getOrientation());

        if (params.sourceType == 1) {
            Bitmap bitmap = BitmapUtil.decodeBitmap(frameProcessor.currentFrame.getData().array(),
                    cameraFragment.getPictureWidth(),
                    cameraFragment.getPictureHeight());
            if (bitmap == null) {
                return;
            }
            boolean last = DocumentReaderImpl.getInstance().processBitmapFrame(
                    bitmap, params, this);
            if (last && frameProcessor.status == 1) {
                cameraFragment.setFocusLocked(false);
            }
        } else {
            DocumentReaderImpl.getInstance().processFrame(
                    frameProcessor.currentFrame.getData().array(),
                    params, this);
        }
    }

    /**
     * Chooses the light mask: one value for the infrared camera with a torch available, another
     * for white light with the torch on, and a default otherwise. The params are then built with
     * the current orientation.
     */
    private CameraParams createFrameInfo(int width, int height,
                                         int format) {
        int bleFlashingMask;
        if (!BitmapUtil.isChameleonDevice()) {
            bleFlashingMask = (bleWrapper != null && bleWrapper.isConnected()) ? 1 : 0;
        } else {
            bleFlashingMask = 1;
        }
        final int cameraFlashingMask = ProcessingSettings.isInfraredCamera(cameraFragment.getCameraId(), infraredCameraId) && bleFlashingMask != 0 ? 24 :
                (cameraFragment.isTorchOn() && frameProcessor.whiteLightMode ? 67108870 :
                        6);
        return FaceDataBuilder.createFrameParams(cameraFragment,
                width, height, format, mCurrentOrientation,
                cameraFlashingMask);
    }

    /**
     * Sends a set of frames once. It is blocked during a manual picture and while another
     * recognition runs. It hides the preview and marks serialProcessing until
     * onProcessingCompleted restores them.
     */
    private void recognizeSerialImages(final ImageData... images) {
        DocumentReaderImpl.getInstance().helper.log("recognizeSerialImages: starting recognizing serial images");

        if (!frameProcessor.canTakePicture) {
            DocumentReaderImpl.getInstance().helper.log("Do not send frames to core");
            frameProcessor.recognitionFinished = true;
            return;
        }

        if (!frameProcessor.recognitionFinished) {
            DocumentReaderImpl.getInstance().helper.log("Skip recognize image frames");
            return;
        }

        frameProcessor.serialProcessing = true;
        frameProcessor.recognitionFinished = false;
        setPreviewVisible(false);

        Executors.newSingleThreadExecutor().execute(() -> recognizeImages(images));
    }

    /**
     * Copies each non-null frame into CoreImageData, converting light 8 and 16 frames on the
     * IR-flash device; null slots stay null. Face detection runs per frame, so the last frame's
     * result stays in settings. Params come from the first frame, or lastFrame when it is null,
     * and carry the session data.
     */
    private void recognizeImages(ImageData[] imageData) {
        CoreImageData[] images = new CoreImageData[imageData.length];
        for (int i = 0; i < imageData.length; i++) {
            if (imageData[i] != null) {

                int width = imageData[i].getParams().width;
                int height = imageData[i].getParams().height;
                CoreImageData image = new CoreImageData();
                byte[] imgBytes = imageData[i].getData().array();
                if (BitmapUtil.isChameleonDevice() && (imageData[i].getParams().light == 8 || imageData[i].getParams().light == 16)) {
                    imgBytes = BitmapUtil.convertIrImage(imgBytes, width, height);
                }
                image.imgBytes = imgBytes;
                image.height = height;
                image.width = width;
                image.pageIndex = imageData[i].getPageIndex();
                image.light = imageData[i].getParams().light;
                image.exposure = imageData[i].getExposure();
                image.type = imageData[i].getParams().type;
                image.iso = imageData[i].getParams().sensorSensitivity;
                image.exposureTime = imageData[i].getParams().exposureTime;
                images[i] = image;
                CameraParams params = imageData[i].getParams();
                DocumentReaderImpl.getInstance().getSettings().faceMetadata = detectFaces(cameraFragment.toByteBuffer(imgBytes),
                        width,
                        height,
                        params.format,
                        imageData[i].getOrientation());
            }
        }

        CameraParams params;
        if (imageData[0] == null) {
            params = frameProcessor.lastFrame.getParams();
        } else {
            params = imageData[0].getParams();
        }


        if (DocumentReaderImpl.getInstance().session != null) {
            params.coreSessionData = DocumentReaderImpl.getInstance().session.coreSessionData;
        }
        params.torchConnected = isDeviceReady();

        if (BitmapUtil.isChameleonDevice()) {
            params.angle = -90;
            params.convertYuvToRgb = BitmapUtil.isChameleonDevice();
            params.rotateFrame = !BitmapUtil.isChameleonDevice();
        }

        // Manual white/UV with captureMode 2 or scenario "Capture" uses the capture entry point;
        // everything else uses processImages.
        if (isManualWhiteUvCapture() && (captureMode == 2 || selectedScenario.name.equals("Capture"))) {
            DocumentReaderImpl.getInstance().processCaptureImages(images, params, this);
        } else {
            DocumentReaderImpl.getInstance().processImages(images, params, this);
        }
    }

    /**
     * Camera API 2 gets a Camera2Fragment, and any other value the older CameraFragment.
     */
    private CameraFragment2 createCameraFragment() {
        if (ProcessingSettings.resolveCameraApi(ProcessingSettings.getCameraType(selectedScenario),
                ProcessingSettings.getCameraApiVersion(selectedScenario))
                == 2) {
            return new Camera2Fragment();
        }
        return new CameraFragment();
    }

    private void showCaptureProgress() {
        showStatusText(true,
                DocumentReaderImpl.getInstance().resolveString(this, keyResolver,
                        StringResIds.statusProcessing));

        uiFragment.setProgressVisible(true);
        uiFragment.playShutterAnimation();
    }

    /**
     * In captureMode 1, the first press only switches to mode 0 and starts recording and scanning.
     * Otherwise running scan results are skipped. With a ready torch the press arms manual
     * white/UV (resetting the session in mode 2), and onPictureTaken collects the frames; without
     * one, a picture is taken.
     */
    private void onCaptureClick() {
        if (captureMode == 1) {
            captureMode = 0;
            startVideoEncode();
            showStatusText(true, DocumentReaderImpl.getInstance().resolveString(this, keyResolver,
                    StringResIds.statusReady));
        } else {
            if (!ProcessingSettings.isOnlineProcessing()) {
                resetUiState();
            }
            frameProcessor.skipResults = true;
            uiFragment.setButtonsEnabled(false);
            if (isManualWhiteUvCapture()) {
                DocumentReaderImpl.getInstance().helper.log("captureBtnClick - isManualWhiteUvProcess");
                frameProcessor.manualWhiteUv = true;
                frameProcessor.clearImages();
                if (captureMode == 2) {
                    DocumentReaderImpl.getInstance().resetSession();
                }
                captureMode = 0;
                showStatusText(true, DocumentReaderImpl.getInstance().resolveString(this, keyResolver,
                        StringResIds.statusHoldStill));
            } else {
                cameraFragment.takePicture(
                        () -> showCaptureProgress(),
                        bitmap -> onPictureTaken(bitmap));
            }
        }
    }

    /**
     * Ignores duplicate pictures through canTakePicture, then polls every 100 ms until recognition
     * is idle before recognizing the bitmap. A null bitmap re-enables the buttons.
     */
    private void onPictureTaken(Bitmap bitmap) {
        DocumentReaderImpl.getInstance().helper.log("Picture has taken");

        if (bitmap == null) {
            uiFragment.setButtonsEnabled(true);
            return;
        }

        if (!frameProcessor.canTakePicture) {
            DocumentReaderImpl.getInstance().helper.log("Skip duplicated take picture");
            return;
        }
        frameProcessor.canTakePicture = false;
        takePictureExecutorService = Executors.newScheduledThreadPool(1);
        takePictureExecutorService.scheduleAtFixedRate(() ->
                recognizeCapturedPicture(bitmap), 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Freezes the UI for processing and stops sensors, so movement and orientation no longer
     * change anything.
     */
    private void resetUiState() {
        uiFragment.setButtonsEnabled(false);
        uiFragment.setSideButtonsVisible(false);
        uiFragment.setProcessingOverlayVisible(false);
        uiFragment.setStatusAreaVisible(false);
        stopSensors();
    }

    /**
     * Decides on the next-page animation before the page is added. With a max of 3 pages, sizes 0
     * and 1 give 3 > 1 and 3 > 2, so the animation is shown. At size 2, 3 > 3 is false, so the UI
     * is frozen for the request.
     */
    private void storePageAndRecognize(Bitmap bitmap) {
        if (capturedPages == null) {
            capturedPages = new ArrayList<>();
        }

        if (ProcessingSettings.getMaxPages() > capturedPages.size() + 1) {
            mIsShowNextPageAnimation = true;
        }

        Executors.newSingleThreadExecutor().execute(() -> addPageToQueue(bitmap));
        mainHandler.post(() -> onNextPageAnimationEnd());
    }

    /**
     * Either prompts for the next page or freezes the UI while the last page is sent.
     */
    private void onNextPageAnimationEnd() {
        if (mIsShowNextPageAnimation) {
            uiFragment.setProgressVisible(false);
            showNextPageAnimation();
        } else {
            resetUiState();
        }
    }

    /**
     * Encodes and appends under lockSkip. When the count reaches the max pages, all of them are
     * sent; with a max of 3, the third page triggers the request.
     */
    private void addPageToQueue(Bitmap bitmap) {
        synchronized (lockSkip) {
            capturedPages.add(ImageFileUtils.encodeBitmap(bitmap, ProcessingSettings.getOnlineProcessingConfig()));

            if (ProcessingSettings.getMaxPages() <= capturedPages.size()) {
                sendNetworkRequest(capturedPages);
            }
        }
    }

    /**
     * Poll body: returns until recognition is idle, then recognizes with the capture scenario if
     * one is set and stops the poller.
     */
    private void recognizeCapturedPicture(Bitmap bitmap) {
        if (!frameProcessor.recognitionFinished) {
            DocumentReaderImpl.getInstance().helper.log("Wait until recognition frame will finish");
            return;
        }

        DocumentReaderImpl.getInstance().helper.log("Started recognition bitmap from picture");

        String currentScenario = DocumentReaderImpl.getInstance().getSettings().getScenario();
        DocumentReaderImpl.getInstance().helper.log("Picture taken, scenario: " + currentScenario);
        if (DocumentReaderImpl.getInstance().getSettings().captureScenario != null) {
            currentScenario = DocumentReaderImpl.getInstance().getSettings().captureScenario;
            DocumentReaderImpl.getInstance().helper.log("Updated capture scenario to:" + currentScenario);
        }

        recognizeBitmap(bitmap, currentScenario);
        takePictureExecutorService.shutdown();
    }

    private void clearFrameBusyFlag() {
        frameProcessor.frameBusy = false;
    }

    private void showReadyText() {
        showStatusText(true, DocumentReaderImpl.getInstance().resolveString(
                CaptureActivity3.this, keyResolver, StringResIds.statusReady));
    }

    /**
     * Shows the processing overlay and progress, and reports action 7 to the reader.
     */
    private void onSendingFinished() {
        resetUiState();
        uiFragment.setStatusVisible(false);
        uiFragment.setProgressVisible(true);
        uiFragment.setProcessingOverlayVisible(true);
        DocumentReaderImpl.getInstance().reportResult(7, null);
    }

    private void clearFrameBusyFlagLater() {
        frameProcessor.frameBusy = false;
    }

}
