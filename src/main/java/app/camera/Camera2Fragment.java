/*
 * Drives a Camera2 device behind a TextureView preview, sending each frame both to the screen and
 * to a YUV ImageReader whose images become NV21 byte arrays for the superclass's preview and
 * picture callbacks. startCapture starts two handler threads and then opens the camera once the
 * texture exists. The device callback builds one capture session and a repeating preview request
 * from the shared mPreviewRequestBuilder; later zoom, focus, exposure and flash calls change that
 * builder and resubmit it through updatePreview. Each result in mCaptureCallback updates exposure
 * stability, cached sensor values and the focus state held in mCurrentState. Frames pass from the
 * camera thread to the frame thread for conversion and then to the main thread, with
 * isReadyToNextFrame dropping images while one is in flight.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cameraconfig.AspectRatio;
import imageutil.BitmapUtil;
import imageutil.DebugLog;
import imageutil.ImageFrame;

public class Camera2Fragment extends CameraFragment2 {
    /**
     * Values of mCurrentState: preview is the idle state, auto-focus is entered by setFocusAreas
     * and left by notifyFocusResult, and picture-taken is set when a still capture completes and
     * makes convertFrame build a Bitmap.
     */
    private static final int STATE_AUTO_FOCUS = 2;
    private static final int STATE_PICTURE_TAKEN = 3;
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_WAITING_LOCK = 1;
    /**
     * Format of the ImageReader's images; convertFrame turns each image of this format into NV21
     * bytes with BitmapUtil.toNv21.
     */
    private static final int mPreviewFormat = ImageFormat.YUV_420_888;
    /**
     * Wall-clock time of the previous image arrival, used only to log the gap between frames.
     */
    private long lastFrameTime;
    private Float mAperture;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    private CameraCaptureSession mCameraCaptureSession;
    private CameraDevice mCameraDevice;
    private CameraManager mCameraManager;
    private CameraCharacteristics mCharacteristics;
    /**
     * Written on the camera thread and copied per frame in the image listener, so each frame is
     * tagged with the state that was current when its image arrived.
     */
    private int mCurrentState;
    private Float mExposureTime;
    private Handler mFrameBackgroundHandler;
    private HandlerThread mFrameBackgroundThread;
    private Float mFrameDuration;
    private ImageReader mImageReader;
    private Size[] mOutputSizes;
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private Size mPreviewSize;
    private Integer mSensorSensitivity;
    private TextureView mTextureView;
    private int originalTextureViewHeight;
    private int originalTextureViewWidth;
    /**
     * ISO of the previous capture result, compared with the next one to count how long sensitivity
     * has stayed unchanged.
     */
    private int prevExposure;
    private Surface previewSurface;
    /**
     * Gate for the frame pipeline: cleared when an image is accepted and set again by notifyFrame
     * or by any early exit, so at most one frame is being converted or delivered at a time and
     * other images are closed unprocessed.
     */
    private boolean isReadyToNextFrame = true;
    /**
     * Holds the crop and metering regions so they can be written into the preview builder.
     */
    private final CaptureSettings mCameraSettings = new CaptureSettings();
    /**
     * Number of consecutive results whose ISO matched prevExposure; reset to zero on any change.
     */
    private int exposureCounter = 0;
    private final int EXPOSURE_ATTEMPTS_CONST = 3;
    /**
     * Cleared by stopCapture so that the first image of each new session makes the TextureView
     * visible again.
     */
    private boolean hasReceivedFrame = false;
    /**
     * Registered when startCapture finds the texture not yet available; opening the camera is then
     * deferred to onSurfaceTextureAvailable.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    // first time camera open
                    if (originalTextureViewHeight == 0 || originalTextureViewWidth == 0) {
                        originalTextureViewHeight = mTextureView.getMeasuredHeight();
                        originalTextureViewWidth = mTextureView.getMeasuredWidth();
                    }
                    // openCamera returns at once if a device is already open, so a repeated
                    // availability event does not open a second one.
                    openCamera(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    return false;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                        int height) {
                    // Rebuilds the rotation and scale matrix for the new view size.
                    configureTransform(width, height);
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            };
    /**
     * Device callbacks run on mBackgroundHandler, as passed to openCamera; disconnect and error
     * both close the device and clear the flags so later calls see no camera.
     */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        // Posted to the main thread because it touches views; it sizes previewView from the
        // original texture size and the chosen preview size, then tells the listener.
        private void notifyReady(boolean opened) {
            layoutPreview(
                    previewView,
                    originalTextureViewWidth, originalTextureViewHeight,
                    mPreviewSize.getWidth(), mPreviewSize.getHeight()
            );
            final CameraCallback cameraCallback = listener;
            if (cameraCallback != null) {
                cameraCallback.onReady(opened);
            }
        }

        public void onDisconnected(CameraDevice cameraDevice) {
            DebugLog.debug("Camera disconnected");
            // With the device closed and mCameraDevice cleared, createPreviewSession and the
            // capture helpers return early until the next open.
            cameraDevice.close();
            dataCallbackEnabled = false;
            cameraOpened = false;
            mCameraDevice = null;
        }

        public void onError(CameraDevice cameraDevice, int error) {
            DebugLog.debug("Camera error: " + error);
            cameraDevice.close();
            dataCallbackEnabled = false;
            cameraOpened = false;
            mCameraDevice = null;
        }

        public void onOpened(CameraDevice cameraDevice) {
            // Stored before createPreviewSession, which returns early while mCameraDevice is null.
            mCameraDevice = cameraDevice;
            createPreviewSession();
            DebugLog.debug("Camera opened successfully");
            cameraOpened = true;
            mainHandler.post(() -> notifyReady(true));
        }
    };
    /**
     * Runs on mBackgroundHandler. It acquires the next image, closes it unprocessed if a frame is
     * still in flight, and otherwise wraps it in an ImageFrame, closes the image and posts
     * conversion to the frame thread. Each path that acquired an image closes it before returning,
     * so the reader's three-image limit is not used up.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener =
            imageReader -> {
                DebugLog.debug("Received new image");
                final long start = System.currentTimeMillis();
                DebugLog.debug("Performance: onImageAvailable duration between frame = "
                        + (start - lastFrameTime));
                lastFrameTime = System.currentTimeMillis();
                Image image = imageReader.acquireNextImage();
                if (image == null) {
                    DebugLog.debug("Image object is null");
                    return;
                }
                if (!isReadyToNextFrame) {
                    DebugLog.debug("onImageAvailable is busy, skip Image frame");
                    image.close();
                    return;
                }
                // The first accepted frame reveals the TextureView, which stopCapture hides, on
                // the main thread.
                if (!hasReceivedFrame) {
                    hasReceivedFrame = true;
                    mainHandler.post(this::showTextureView);
                }
                // Cleared before conversion so images arriving while this frame is processed are
                // skipped.
                isReadyToNextFrame = false;
                ImageFrame frame = null;
                // fromImage can throw IllegalStateException; frame then stays null and the gate is
                // reopened below.
                try {
                    frame = ImageFrame.fromImage(image);
                } catch (IllegalStateException e) {
                    DebugLog.error(e);
                }
                // The image is closed here in both outcomes, after fromImage has read it.
                image.close();
                if (frame == null) {
                    isReadyToNextFrame = true;
                    return;
                }
                DebugLog.debug(String.format(
                        "Performance: Getting camera frame to Camera2Image object: %1$d ms",
                        System.currentTimeMillis() - start
                ));
                // The state is captured now rather than on the frame thread, so a later state
                // change does not relabel this frame.
                final int currentState = mCurrentState;
                final ImageFrame finalFrame = frame;
                // local copy to avoid NPE
                final Handler handler = mFrameBackgroundHandler;
                // The handler is null after stopBackgroundThreads; the gate is reopened so a
                // restarted session is not blocked.
                if (handler == null) {
                    isReadyToNextFrame = true;
                    return;
                }
                handler.post(
                        () -> convertFrame(finalFrame, currentState, start)
                );
            };
    /**
     * Runs on mBackgroundHandler for each repeating preview result and each single capture from
     * captureSingleFrame. It logs the sensor values, tracks ISO stability into ready, updates
     * focusLocked outside auto-focus, and then acts according to mCurrentState.
     */
    private final CameraCaptureSession.CaptureCallback mCaptureCallback =
            new CameraCaptureSession.CaptureCallback() {
                // Last AF state seen, starting at -1 so the first reported state counts as a
                // change in the auto-focus branch.
                private int lastAfState = -1;

                public void onCaptureCompleted(
                        CameraCaptureSession cameraCaptureSession,
                        CaptureRequest captureRequest,
                        TotalCaptureResult totalCaptureResult) {
                    super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                    Integer aeState = totalCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
                    Integer afState = totalCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
                    Integer iso = totalCaptureResult.get(CaptureResult.SENSOR_SENSITIVITY);
                    Long exposureTime = totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                    Long frameDuration = totalCaptureResult.get(CaptureResult.SENSOR_FRAME_DURATION);
                    Float aperture = totalCaptureResult.get(CaptureResult.LENS_APERTURE);
                    StringBuilder sb = new StringBuilder();
                    if (iso != null) {
                        sb.append("iso: ");
                        sb.append(iso);
                    }
                    if (exposureTime != null) {
                        sb.append(" | exposure time: ");
                        sb.append(BitmapUtil.formatExposureTime(exposureTime));
                    }
                    if (afState != null) {
                        sb.append(" | af: ");
                        sb.append(afState);
                    }
                    if (aperture != null) {
                        sb.append(" | aperture: ");
                        sb.append(aperture);
                    }
                    DebugLog.debug(sb.toString());
                    // ready is set once the ISO has repeated more than EXPOSURE_ATTEMPTS_CONST
                    // times in a row. With ISO 100 on five results, the first differs from
                    // prevExposure and leaves the counter at 0, the next four raise it to 1, 2, 3
                    // and 4, and the fifth result sets ready. A missing ISO counts as 0 and clears
                    // ready.
                    if (iso != null && iso == prevExposure) {
                        if (++exposureCounter > EXPOSURE_ATTEMPTS_CONST) {
                            ready = true;
                            DebugLog.debug("exposure completed");
                        }
                        prevExposure = iso;
                    } else {
                        prevExposure = iso != null ? iso : 0;
                        exposureCounter = 0;
                        ready = false;
                    }
                    // While auto-focus runs, focusLocked keeps its value; otherwise it is true
                    // only when the result reports AE searching.
                    if (mCurrentState != STATE_AUTO_FOCUS) {
                        focusLocked = aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_SEARCHING;
                        if (focusLocked) {
                            DebugLog.debug("Camera is focusing");
                        }

                    }
                    switch (mCurrentState) {
                        case STATE_PREVIEW:
                            // Sensor times arrive in nanoseconds and are stored in seconds, so
                            // 33333333 ns becomes about 0.0333 s. Values are cached only in
                            // preview state, so the getters keep the last preview values during
                            // focus or capture.
                            if (exposureTime != null) mExposureTime = exposureTime / 1000000000f;
                            if (aperture != null) mAperture = aperture;
                            if (iso != null) mSensorSensitivity = iso;
                            if (frameDuration != null) {
                                mFrameDuration = frameDuration / 1000000000f;
                                DebugLog.debug("mFrameDuration: " + mFrameDuration);
                            }
                            break;
                        case STATE_WAITING_LOCK:
                            if (afState != null && 4 != afState) {
                                afState.intValue();
                            }
                            break;
                        // AF state 1 keeps waiting. A null state ends focusing as a success and
                        // returns before lastAfState is updated. Otherwise, if the state changed
                        // since the last result, 4 or 2 report success and 5 reports failure; any
                        // other state keeps waiting.
                        case STATE_AUTO_FOCUS:
                            if (afState != null && afState == 1) {
                                break;
                            } else if (afState == null) {
                                // no AF state reported, treat focusing as done
                                notifyFocusResult(true);
                                // notifyFocusResult also sets mCurrentState back to preview, so
                                // later results take the preview branch.
                                return;
                            } else if (afState != lastAfState) {
                                // AF state changed
                                if (afState == 4 || afState == 5 || afState == 2) {
                                    notifyFocusResult(afState == 4 || afState == 2);
                                }
                            }
                            break;
                    }
                    // Updated after the switch so that the auto-focus branch compares against the
                    // previous result's state.
                    if (afState != null && afState != lastAfState) {
                        lastAfState = afState;
                    }
                }
            };

    /**
     * Returns if the device or the image reader is missing. It builds the shared preview builder
     * with both the preview surface and the reader surface as targets, then requests a session
     * with exactly those two outputs. The session is stored and the repeating request started in
     * onConfigured, on the camera thread.
     */
    private void createPreviewSession() {
        if (mCameraDevice == null || mImageReader == null) {
            return;
        }
        try {
            SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
            // The buffer size matches the chosen preview size, and configureTransform maps buffers
            // of this size onto the view.
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            previewSurface = new Surface(surfaceTexture);
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(previewSurface);
            mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
            // Continuous-picture AF with an idle trigger is set unless camera 2 runs with manual
            // exposure; that case instead gets fixed exposure in onConfigured.
            if (cameraId != 2 || !BitmapUtil.useManualExposure()) {
                mPreviewRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                );
                mPreviewRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_TRIGGER,
                        CameraMetadata.CONTROL_AF_TRIGGER_IDLE
                );
            }
            mCameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        public void onConfigureFailed(
                                CameraCaptureSession cameraCaptureSession) {
                            // dataCallbackEnabled stays false, so setFlash ignores requests.
                            dataCallbackEnabled = false;
                        }

                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            // The device may have been closed between the session request and this
                            // callback.
                            if (mCameraDevice == null) {
                                return;
                            }
                            // applyZoom runs before the session is stored, so the crop region is
                            // already in the builder when updatePreview builds the first repeating
                            // request.
                            applyZoom(computeZoomIndex());
                            mCameraCaptureSession = cameraCaptureSession;
                            updatePreview();
                            if(cameraId == 2 && BitmapUtil.useManualExposure()) {
                                // setSensorSensitivity(120) sets sensor sensitivity 120 with AE off.
                                // setExposureTime(10000000L) sets a 10 ms exposure, since the
                                // value is in nanoseconds.
                                setSensorSensitivity(120);
                                setExposureTime(10000000L);
                            }
                            // Preview state and the data flag are set last, after the repeating
                            // request has been started.
                            mCurrentState = STATE_PREVIEW;
                            dataCallbackEnabled = true;
                        }
                    },
                    mBackgroundHandler
            );
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }
    /**
     * Returns the crop region currently in the preview builder, or else the sensor active array
     * moved to the origin: an array with left 8, top 8, right 4040 and bottom 3040 becomes 0, 0,
     * 4032, 3032. setFocusAreas maps focus areas into this rectangle.
     */
    private Rect getCropRegion() {
        Rect rect;
        CaptureRequest.Builder builder = mPreviewRequestBuilder;
        if (builder != null && (rect = builder.get(CaptureRequest.SCALER_CROP_REGION)) != null) {
            return rect;
        }
        Rect rect2 = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        rect2.right -= rect2.left;
        rect2.left = 0;
        rect2.bottom -= rect2.top;
        rect2.top = 0;
        return rect2;
    }
    /**
     * Copies capability data into superclass fields used elsewhere: flash, AF and AE region
     * support, zoom ratios, the exposure compensation range and step, field of view and focal
     * length.
     */
    private void readCharacteristics(CameraCharacteristics cameraCharacteristics) {
        Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // These superclass fields are filled as the code shows: aeRegionsSupported from the AE
        // region count, zoomSupported from zoom support, and the exposure compensation fields
        // from the AE compensation range and step.
        torchEnabled = flashAvailable == null ? false : flashAvailable;
        Integer maxAfRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        // At least one AF region is required; setFocusAreas returns early when focusSupported is
        // false.
        focusSupported = maxAfRegions != null && maxAfRegions >= 1;
        Integer maxAeRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        aeRegionsSupported = maxAeRegions != null && maxAeRegions >= 1;
        float maxDigitalZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        boolean zoomAvailable = maxDigitalZoom > 0.0f;
        zoomSupported = zoomAvailable;
        if (zoomAvailable) {
            // Builds geometrically spaced zoom ratios in percent, about 20 steps per doubling.
            // With maxDigitalZoom 4, steps is 40 and the factor is 4^(1/40) ≈ 1.0353, so the list
            // holds 100, 39 products rising to about 386, then 400: 41 entries and maxZoomIndex
            // 40. With maxDigitalZoom 1, steps is 0, the loop does not run and the list is 100,
            // 100.
            int steps = (int) (((20.0d * Math.log(maxDigitalZoom + 1.0E-11d)) / Math.log(2.0d)));
            double pow = Math.pow(maxDigitalZoom, 1.0d / steps);
            DebugLog.debug("n_steps: " + steps);
            DebugLog.debug("scale_factor: " + pow);
            zoomRatios = new ArrayList();
            zoomRatios.add(Integer.valueOf((int) 100));
            double d = 1.0d;
            for (int step = 0; step < steps - 1; step++) {
                d *= pow;
                zoomRatios.add(Integer.valueOf((int) (100.0d * d)));
            }
            // The last entry is the exact maximum, so the top index reaches full zoom even where
            // the truncated products fall short of it.
            zoomRatios.add(Integer.valueOf((int) (maxDigitalZoom * 100.0f)));
            maxZoomIndex = zoomRatios.size() - 1;
        }
        // The compensation range is given in steps; exposureCompensationStep is the EV size of one
        // step.
        Range range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        minExposureCompensation = (Integer) range.getLower();
        maxExposureCompensation = (Integer) range.getUpper();
        exposureCompensationStep = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
        float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focalLengths != null && focalLengths.length > 0) {
            SizeF sensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            if (sensorSize != null) {
                float width = sensorSize.getWidth();
                float height = sensorSize.getHeight();
                // Field of view is 2·atan(size / (2·focal length)) using the first listed focal
                // length; a 6.17 mm sensor width with a 4.25 mm focal length gives atan(0.726) ≈
                // 36°, or about 72° horizontally.
                horizontalFieldOfView = (float) Math.toDegrees((float) (2.0d * Math.atan(width / (focalLengths[0] * 2.0f))));
                verticalFieldOfView = (float) Math.toDegrees((float) (2.0d * Math.atan(height / (focalLengths[0] * 2.0f))));
            }
            lensFocalLength = focalLengths[0];
        }
    }
    /**
     * Returns false with zoomIndex unchanged when no ratios exist, the builder is null, the index
     * is past the list, or the characteristics cannot be read. Otherwise it writes a centered crop
     * region into the builder and records zoomIndex; callers must resubmit with updatePreview.
     */
    private boolean applyZoom(int index) {
        if (zoomRatios.size() == 0) {
            DebugLog.debug("Zoom not supported");
            return false;
        } else if (mPreviewRequestBuilder == null) {
            return false;
        } else {
            if (index >= zoomRatios.size()) {
                DebugLog.warn("invalid zoom value" + index);
                return false;
            }
            try {
                // Characteristics are read again here, which also refreshes mCharacteristics for
                // getCropRegion and the metering helpers after stopCapture has cleared it.
                mCharacteristics = mCameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            } catch (CameraAccessException e) {
                DebugLog.warn("Could not get camera characteristics: " + e.getMessage());
                return false;
            }
            final float ratio = zoomRatios.get(index) / 100f;
            Rect rect = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                return false;
            }
            // The crop keeps 1/ratio of each side around the array center. For a 4000×3000 array
            // at ratio 2.0, the half sizes are 1000 and 750 and the center is 2000, 1500, giving
            // 1000, 750, 3000, 2250. Coordinates start from 0, not from the array's left and top.
            int centerX = rect.width() / 2;
            int centerY = rect.height() / 2;
            int width = (int) (rect.width() / (2.0d * ratio));
            int height = (int) (rect.height() / (ratio * 2.0d));
            int left = centerX - width;
            int right = centerX + width;
            int top = centerY - height;
            int bottom = centerY + height;
            DebugLog.debug(
                    "Zoom: " + ratio + " hwidth: " + width + " hheight: " + height
                            + " sensor_rect left: " + rect.left + " sensor_rect top: "
                            + rect.top + " sensor_rect right: " + rect.right + " sensor_rect bottom: "
                            + rect.bottom + " left: " + left + " top: " + top + " right: " + right
                            + " bottom: " + bottom
            );
            mCameraSettings.scalarCropRegion = new Rect(left, top, right, bottom);
            mCameraSettings.applyCropRegion(mPreviewRequestBuilder);
            zoomIndex = index;
            return true;
        }
    }
    /**
     * Starts the camera thread, used for device, session, capture and image callbacks, and the
     * frame thread, used by convertFrame. It must run before openCamera, which passes
     * mBackgroundHandler to the reader and the manager.
     */
    private void startBackgroundThreads() {
        HandlerThread handlerThread = new HandlerThread
                ("camera_background_thread", Process.THREAD_PRIORITY_BACKGROUND);
        mBackgroundThread = handlerThread;
        handlerThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        mFrameBackgroundThread = new HandlerThread
                ("frame_background_thread", Process.THREAD_PRIORITY_BACKGROUND);
        mFrameBackgroundThread.start();
        mFrameBackgroundHandler = new Handler(mFrameBackgroundThread.getLooper());
    }
    @Override
    public void openCamera() {
        // Opens only when the texture is already available; otherwise this call does nothing.
        if (mTextureView != null && mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    /**
     * Returns without effect when a device is open, the fragment has no context, or camera
     * permission is not granted (a result other than 0). Otherwise it picks the camera, reads its
     * characteristics, chooses the preview size, creates the reader, fills capability fields, sets
     * the view transform and requests the device; work continues in mStateCallback. Any exception
     * is logged and the open is abandoned.
     */
    private void openCamera(int width, int height) {
        CameraCharacteristics cameraCharacteristics;
        if (mCameraDevice != null || getContext() == null || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != 0) {
            return;
        }
        try {
            // With cameraId -1, the first back-facing camera in the list is chosen and stored in
            // cameraId.
            if (cameraId ==-1) {
                cameraCharacteristics = null;
                for (String id : mCameraManager.getCameraIdList()) {
                    cameraCharacteristics = mCameraManager.getCameraCharacteristics(id);
                    Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
                        cameraId = Integer.parseInt(id);
                        break;
                    }
                }
            } else {
                cameraCharacteristics = mCameraManager.getCameraCharacteristics(String.valueOf(cameraId));
            }
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            int intValue = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            DebugLog.debug("Hardware level (full == 1, legacy == 2, limited == 0): " + intValue);
            // Candidate sizes are those supported for SurfaceTexture output; the reader uses the
            // chosen size too, so preview and frame data match.
            mOutputSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(SurfaceTexture.class);
            mPreviewSize = chooseSize(mOutputSizes);
            DebugLog.debug("Chosen size: " + mPreviewSize.getWidth() + "*" + mPreviewSize.getHeight());
            // Up to three images may be held at once; the listener closes each one.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), mPreviewFormat, 3);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
            readCharacteristics(cameraCharacteristics);
            DebugLog.debug("Chosen size: " + mTextureView.getWidth() + "*" + mTextureView.getHeight());
            configureTransform(width, height);
            // Asynchronous: onOpened arrives later on the camera thread.
            mCameraManager.openCamera(String.valueOf(cameraId), mStateCallback, mBackgroundHandler);
            View view = getView();
            if(view != null) {
                View progressBarContainer = view.findViewById(ViewIds.progressContainer);
                if(progressBarContainer != null) {
                    // The progress container is hidden once opening has been requested;
                    // cancelPending shows it again.
                    progressBarContainer.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }
    /**
     * Rebuilds the request from the shared builder and replaces the repeating request, so any
     * builder change takes effect only after this call. Does nothing without a session or a
     * builder.
     */
    private void updatePreview() {
        if (mCameraCaptureSession != null) {
            CaptureRequest.Builder builder = mPreviewRequestBuilder;
            if (builder != null) {
                try {
                    mCameraCaptureSession.setRepeatingRequest(builder.build(), mCaptureCallback, mBackgroundHandler);
                } catch (CameraAccessException e) {
                    DebugLog.error(e);
                }
            }
        }
    }
    /**
     * Maps the preview buffer onto the view. At display rotation 90° or 270°, the buffer
     * rectangle, with preview width and height swapped, is centered on the view and fitted. It is
     * then scaled by the larger of view height over preview height and view width over preview
     * width, and rotated by (rotation − 2)·90: −90° for ROTATION_90 and 90° for ROTATION_270. At
     * 180° the view only turns half a turn, and at 0 the identity matrix is applied.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (mTextureView == null || mPreviewSize == null || activity == null) {
            return;
        }
        DebugLog.debug("transformImage mTextureView W*H: " + mTextureView.getWidth() + "*" + mTextureView.getHeight());
        DebugLog.debug("transformImage mPreviewSize W*H: " + mPreviewSize.getWidth() + "*" + mPreviewSize.getHeight());
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF rectF = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
        RectF rectF2 = new RectF(0.0f, 0.0f, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = rectF.centerX();
        float centerY = rectF.centerY();
        if (Surface.ROTATION_90 != rotation && Surface.ROTATION_270 != rotation) {
            if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180.0f, centerX, centerY);
            }
        } else {
            rectF2.offset(centerX - rectF2.centerX(), centerY - rectF2.centerY());
            matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
            float max = Math.max((float) viewHeight / mPreviewSize.getHeight(), (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(max, max, centerX, centerY);
            matrix.postRotate((rotation - 2) * 90, centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }
    /**
     * Sends one request built from the current builder without changing the repeating request;
     * setFocusAreas and reset use it to deliver a one-time AF trigger.
     */
    private void captureSingleFrame() {
        if (mPreviewRequestBuilder != null && mCameraCaptureSession != null) {
            try {
                mCameraCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
            } catch (CameraAccessException e) {
                DebugLog.error(e);
            }
        }
    }
    /**
     * Stops the preview repeat, captures one still request that targets only the reader surface,
     * with orientation from getSensorOrientation, and restarts the preview repeat right away. When
     * the still completes, its callback sets picture-taken state and stops repeating again, so
     * images arriving afterwards are turned into a Bitmap in convertFrame.
     */
    private void captureStillPicture() {
        final CameraCaptureSession captureSession = mCameraCaptureSession;
        if (mCameraDevice == null || captureSession == null || mImageReader == null) {
            return;
        }
        try {
            captureSession.stopRepeating();
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, getSensorOrientation());
            CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                public void onCaptureCompleted(
                        CameraCaptureSession cameraCaptureSession,
                        CaptureRequest captureRequest,
                        TotalCaptureResult totalCaptureResult) {
                    try {
                        mCurrentState = STATE_PICTURE_TAKEN;
                        captureSession.stopRepeating();
                    } catch (CameraAccessException e) {
                        DebugLog.error(e);
                    }
                }
            };
            captureSession.capture(builder.build(), captureCallback, mBackgroundHandler);
            updatePreview();
        } catch (CameraAccessException e) {
            DebugLog.error(e);
        }
    }
    /**
     * Quits both threads after the messages already due; clearing the handlers makes the image
     * listener's null check stop further frame posts.
     */
    private void stopBackgroundThreads() {
        if (mBackgroundHandler != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
        if (mFrameBackgroundHandler != null) {
            mFrameBackgroundThread.quitSafely();
            mFrameBackgroundThread = null;
            mFrameBackgroundHandler = null;
        }
    }
    private void showTextureView() {
        if(mTextureView.getVisibility() == View.INVISIBLE) {
            mTextureView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Keeps the latest crop and metering regions. Each apply method writes its value into the
     * given builder only when the value is set and, for metering, only when the device reports at
     * least one region of that kind.
     */
    private class CaptureSettings {
        private MeteringRectangle[] aeRegions;
        private MeteringRectangle[] afRegions;
        private Rect scalarCropRegion;

        private CaptureSettings() {
        }

        private void applyAeRegions(CaptureRequest.Builder builder) {
            Integer maxRegions;
            if (aeRegions == null || builder == null || mCharacteristics == null || (maxRegions = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)) == null || maxRegions <= 0) {
                return;
            }
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
        }
        private void applyAfRegions(CaptureRequest.Builder builder) {
            Integer maxRegions;
            if (afRegions == null || builder == null || mCharacteristics == null || (maxRegions = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)) == null || maxRegions <= 0) {
                return;
            }
            builder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
        }
        private void applyCropRegion(CaptureRequest.Builder builder) {
            if (scalarCropRegion == null || builder == null) {
                return;
            }
            builder.set(CaptureRequest.SCALER_CROP_REGION, scalarCropRegion);
        }
    }
    @Override
    public void reset() {
        // Does nothing before the builder exists.
        if (mPreviewRequestBuilder == null) {
            return;
        }
        super.reset();
        CaptureRequest.Builder builder = mPreviewRequestBuilder;
        // The cancel goes out once through captureSingleFrame; switching back to idle before
        // updatePreview keeps the repeating request from cancelling on every frame.
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
        captureSingleFrame();
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        mCurrentState = STATE_PREVIEW;
        updatePreview();
        setShouldRefocus(true);
    }
    @Override
    public void enableAutoExposure() {
        // Turns automatic exposure back on, undoing the AE-off setting made by setExposureTime and
        // setSensorSensitivity.
        DebugLog.debug("set AE mode ON");
        if (mPreviewRequestBuilder == null) {
            return;
        }
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        updatePreview();
    }
    @Override
    public void setExposureTime(long exposureTime) {
        if (mPreviewRequestBuilder == null) {
            return;
        }
        // Manual exposure time and sensitivity take effect only with AE off, and setSensorSensitivity()
        // below follows the same rule.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTime);
        updatePreview();
    }
    @Override
    public void setSensorSensitivity(int sensitivity) {
        if (mPreviewRequestBuilder == null) {
            return;
        }
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, sensitivity);
        updatePreview();
    }
    /**
     * Called on the camera thread. It posts the focus outcome to the main thread for
     * scheduleFocusReset and returns to preview state at once, so the auto-focus branch in
     * mCaptureCallback stops reacting.
     */
    protected void notifyFocusResult(final boolean success) {
        mainHandler.post(new Runnable() {
            public void run() {
                scheduleFocusReset(success);
            }
        });
        mCurrentState = STATE_PREVIEW;
    }
    @Override
    public void cancelPending() {
        // Shows the progress container again, reversing the hide in openCamera.
        super.cancelPending();
        View view = getView();
        if(view != null) {
            View progressBarContainer = view.findViewById(ViewIds.progressContainer);
            if(progressBarContainer != null) {
                progressBarContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void resumeContinuousFocus() {
        if (mPreviewRequestBuilder == null) {
            return;
        }
        // reset cancels any trigger and sends a repeating request first; the AF mode then changes
        // to continuous-picture and the repeating request is sent again.
        reset();
        mPreviewRequestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        );
        updatePreview();
    }
    @Override
    public void setZoomLevel(int zoomLevel) {
        // Resubmits only when applyZoom accepted the index and changed the builder.
        if (applyZoom(zoomLevel)) {
            updatePreview();
        }
    }
    @Override
    public void setFlash(boolean enable) {
        // Ignored unless isTorchOn, a configured session with data enabled, and a builder are all
        // present; otherwise the flash mode is left as it is.
        if (isTorchOn() && dataCallbackEnabled && mPreviewRequestBuilder != null && mCameraCaptureSession != null) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, enable ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            updatePreview();
        }
    }
    @Override
    public Float getLensAperture() {
        return mAperture;
    }
    @Override
    public AspectRatio getCameraInfo(Context context, int index) {
        // Uses the fragment's manager when it exists, otherwise one fetched from the given
        // context, and reads camera info for the given index through BitmapUtil.
        CameraManager cameraManager = mCameraManager;
        return BitmapUtil.readCameraInfo(cameraManager == null && context != null
                ? (CameraManager)context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE) : cameraManager, index);
    }
    @Override
    protected void setFocusAreas(List<FocusArea> list) {
        if (mPreviewRequestBuilder == null || mCameraCaptureSession == null || mCharacteristics == null || !focusSupported || list == null || list.size() == 0) {
            return;
        }
        mCurrentState = STATE_AUTO_FOCUS;
        setShouldRefocus(false);
        Rect cropRegion = getCropRegion();
        boolean regionsSet = true;
        boolean afRegionsSet = false;
        Integer maxAfRegions = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (maxAfRegions != null && maxAfRegions > 0) {
            mCameraSettings.afRegions = new MeteringRectangle[list.size()];
            int i = 0;
            for (FocusArea focusArea : list) {
                mCameraSettings.afRegions[i] = BitmapUtil.toMeteringRectangle(cropRegion, focusArea);
                i++;
            }
            mCameraSettings.applyAfRegions(mPreviewRequestBuilder);
            afRegionsSet = true;
        } else {
            mCameraSettings.afRegions = null;
        }
        Integer maxAeRegions = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxAeRegions == null || maxAeRegions <= 0) {
            mCameraSettings.aeRegions = null;
            // Without AE regions, whether the preview is resubmitted here depends on whether AF
            // regions were set.
            regionsSet = afRegionsSet;
        } else {
            mCameraSettings.aeRegions = new MeteringRectangle[list.size()];
            int i = 0;
            for (FocusArea focusArea : list) {
                mCameraSettings.aeRegions[i] = BitmapUtil.toMeteringRectangle(cropRegion, focusArea);
                i++;
            }
            mCameraSettings.applyAeRegions(mPreviewRequestBuilder);
        }
        if (regionsSet) {
            updatePreview();
        }
        // The repeating request is sent with an idle trigger first, START goes out in one single
        // capture, and the builder returns to idle so the next repeating update does not restart
        // the scan.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        updatePreview();
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        captureSingleFrame();
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
    }
    @Override
    public void unlockFocus() {
        DebugLog.debug("unlockFocus");
        // Requires both a builder and a session, then behaves as resumeContinuousFocus.
        if (mPreviewRequestBuilder == null || mCameraCaptureSession == null) {
            return;
        }
        resumeContinuousFocus();
    }
    @Override
    public void setFullResolution(boolean fullResolution) {
        // isFullResolution() always returns false here, so only fullResolution == true rebuilds the
        // reader, sized by chooseOutputSize(). The preview surface keeps mPreviewSize.
        if (fullResolution != isFullResolution()) {
            Size readerSize = chooseOutputSize(mOutputSizes, fullResolution);
            ImageReader oldReader = mImageReader;
            // The new reader uses the same format, image limit and listener as the one made in
            // openCamera.
            mImageReader = ImageReader.newInstance(readerSize.getWidth(), readerSize.getHeight(), mPreviewFormat, 3);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
            createPreviewSession();
            // The old reader stays open until createPreviewSession has requested a session with
            // the new reader's surface, and is closed afterwards.
            if (oldReader != null) {
                oldReader.close();
            }
        }
    }
    @Override
    public int getPreviewFormat() {
        // Reports NV21, the layout of the bytes convertFrame produces, rather than the reader's
        // own format.
        return ImageFormat.NV21;
    }
    @Override
    public int getVideoHeight() {
        // Reads mPreviewSize, which openCamera sets.
        return mPreviewSize.getHeight();
    }
    @Override
    public int getVideoWidth() {return mPreviewSize.getWidth();}
    /**
     * This method and getStillPictureWidth() below both return preview dimensions: height here, width there.
     */
    @Override
    public int getStillPictureHeight() {
        return getVideoHeight();
    }
    @Override
    public int getStillPictureWidth() {
        return getVideoWidth();
    }
    @Override
    public Float getExposureTime() {
        return mExposureTime;
    }
    @Override
    public Float getFrameDuration() {
        return mFrameDuration;
    }
    @Override
    public Integer getSensorSensitivity() {
        return mSensorSensitivity;
    }
    @Override
    public int getLayoutId() {
        return LayoutIds.camera2Layout;
    }
    @Override
    public boolean isFullResolution() {
        return false;
    }
    @Override
    public boolean isTorchSupported() {
        return true;
    }
    @Override
    public boolean isVideoStabilized() {
        return true;
    }
    @Override
    public boolean isZoomSupported() {
        CaptureRequest.Builder builder = mPreviewRequestBuilder;
        if (builder == null) {
            return false;
        }
        Integer flashMode = builder.get(CaptureRequest.FLASH_MODE);
        return flashMode != null && flashMode.equals(2);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Takes the camera manager from the application context; openCamera and applyZoom use it.
        mCameraManager = (CameraManager)getContext().getApplicationContext().getSystemService(
                Context.CAMERA_SERVICE);
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Looks up the texture and preview views by their ids.
        mTextureView = view.findViewById(ViewIds.textureView);
        previewView = view.findViewById(ViewIds.previewView);
        // Deferred with post so the measured size is read after layout rather than now, before the
        // view has been measured.
        mTextureView.post(new Runnable() {
            public void run() {
                originalTextureViewHeight = mTextureView.getMeasuredHeight();
                originalTextureViewWidth = mTextureView.getMeasuredWidth();
            }
        });
    }
    @Override
    public void lockFocus() {
        DebugLog.debug("lockFocus");
        CaptureRequest.Builder builder = mPreviewRequestBuilder;
        if (builder == null || mCameraCaptureSession == null) {
            return;
        }
        // Switches AF to auto mode; reset then cancels any trigger and restarts the repeat with
        // the new mode. Does nothing without a session.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        reset();
    }
    @Override
    protected void captureStill(final ShutterCallback shutterCallback) {
        // The shutter callback is posted to the main thread before the still request is issued.
        if (shutterCallback != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    shutterCallback.onShutter();
                }
            });
        }
        captureStillPicture();
    }
    @Override
    protected void startCapture() {
        // Threads come first because the reader listener, the device callbacks and the session
        // callbacks are all bound to mBackgroundHandler.
        startBackgroundThreads();
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }
    @Override
    protected void stopCapture() {
        // Teardown order: stop and close the session, detach the surfaces and drop the builder,
        // close the device and the reader, then reset flags and quit the threads. A stopRepeating
        // failure is logged so that closing still happens.
        if (mCameraCaptureSession != null) {
            try {
                mCameraCaptureSession.stopRepeating();
            } catch (Exception e) {
                DebugLog.error(e);
            }
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder.removeTarget(previewSurface);
            if (mImageReader != null) {
                mPreviewRequestBuilder.removeTarget(mImageReader.getSurface());
            }
            mPreviewRequestBuilder = null;
            previewSurface = null;
        }
        // Cleared so the metering helpers skip their work until applyZoom reloads the
        // characteristics in the next session.
        mCharacteristics = null;
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        cancelFocusReset();
        // Hidden until the next session's first frame.
        mTextureView.setVisibility(View.INVISIBLE);
        cameraOpened = false;
        capturing = false;
        hasReceivedFrame = false;
        // Reopened in case a frame was still in flight when the threads stopped, which would
        // otherwise block the next session.
        isReadyToNextFrame = true;
        mOutputSizes = null;
        stopBackgroundThreads();
        exposureCounter = 0;
        prevExposure = 0;
    }
    @Override
    public void lockWhiteBalanceAndExposure(boolean lockWhiteBalance, boolean lockExposure) {
        if (mPreviewRequestBuilder == null) {
            return;
        }
        // Sets the AWB and AE lock flags on the builder and resubmits the repeating request.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, Boolean.valueOf(lockWhiteBalance));
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(lockExposure));
        updatePreview();
    }
    /**
     * Runs on the frame thread. It converts every frame to NV21; only in picture-taken state does
     * it also decode a Bitmap at the reader's size, dropping the frame and reopening the gate if
     * that fails. Delivery is posted to the main thread.
     */
    private void convertFrame(ImageFrame frame, int currentState, long start) {
        Bitmap originalBitmap;

        final long convert = System.currentTimeMillis();
        final byte[] nv21Data = BitmapUtil.toNv21(frame);
        DebugLog.debug(String.format(
                "Performance: Convert Image frame to NV21: %1$d ms",
                System.currentTimeMillis() - convert
        ));
        originalBitmap = null;
        if (currentState == STATE_PICTURE_TAKEN) {
            try {
                // The reader's size is used rather than the preview size; the two match unless
                // setFullResolution has replaced the reader.
                final ImageReader reader = mImageReader;
                originalBitmap = BitmapUtil.nv21ToBitmap(nv21Data, reader.getWidth(), reader.getHeight());
            } catch (Exception e) {
                DebugLog.error(e);
            }
            // frame conversion failed, skip frame
            if (originalBitmap == null) {
                isReadyToNextFrame = true;
                return;
            }
        }
        final Bitmap bitmap = originalBitmap;
        mainHandler.post(() -> notifyFrame(currentState, bitmap, nv21Data, start));
    }

    /**
     * Runs on the main thread. A picture-taken frame goes to handlePicture as a Bitmap and any
     * other frame to sendPreviewFrame as NV21 bytes; the gate reopens afterwards so the listener
     * accepts the next image.
     */
    private void notifyFrame(int currentState, Bitmap originalBitmap, byte[] nv21Data, long start) {
        final long endReceiveData;
        if (currentState == STATE_PICTURE_TAKEN) {
            // sending picture to ui listener
            handlePicture(originalBitmap);
        } else {
            endReceiveData = System.currentTimeMillis();
            // sending video frame to ui listener
            sendPreviewFrame(nv21Data);
            DebugLog.debug(String.format(
                    "Performance: Notify callback with frame: %1$d ms",
                    System.currentTimeMillis() - endReceiveData
            ));
        }
        DebugLog.debug(String.format(
                "Performance: Full processing of one frame: %1$d ms",
                System.currentTimeMillis() - start
        ));
        // next frame ready
        isReadyToNextFrame = true;
    }
}
