/*
 * Shared base for camera fragments: it holds preview, zoom, focus and capture state, and
 * subclasses supply the camera calls through the abstract methods. The camera starts in onResume
 * through startCapture and is released in onPause through stopCamera. Preview frames reach the
 * host activity, which must implement CameraCallback, through sendPreviewFrame. A still capture
 * runs takePictureWithCallback, then takePicture, then focusAt on the preview centre with a
 * FocusRetryCallback. The focus result comes back through notifyFocusCallback, the callback either
 * retries or calls captureStill, and handlePicture delivers the bitmap and clears the capturing
 * flag so the next capture can start.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import imageutil.BitmapUtil;
import imageutil.DebugLog;
import imageutil.ZoomCalculator;
import cameraconfig.AspectRatio;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CameraFragment2 extends Fragment {
    protected int previewWidth;
    protected int previewHeight;

    protected int sensorOrientation;
    protected int displayRotation;
    /**
     * Pending task that returns the camera to continuous focus after a focus request. It is null
     * when nothing is scheduled.
     */
    protected Runnable focusResetTask;

    protected int targetWidth = 1920;
    protected int targetHeight = 1080;

    protected boolean capturing;
    protected int zoomIndex = 0;
    protected int maxZoomIndex = 0;
    protected float zoomFactor = 1.0f;

    /**
     * Zoom steps in hundredths: getZoomFactor turns an entry of 250 into 2.5.
     */
    protected List<Integer> zoomRatios = new ArrayList();
    protected boolean cameraOpened;
    protected boolean torchEnabled;
    protected boolean dataCallbackEnabled;
    protected final Object lock = new Object();
    protected CameraCallback listener;
    protected boolean ready;
    protected boolean continuousFocus;
    protected boolean focusLocked;
    protected boolean focusSupported;
    protected boolean zoomSupported;
    protected boolean aeRegionsSupported;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected int minExposureCompensation;
    protected int maxExposureCompensation;
    /**
     * Stays -1 until set. onCreate reads it from the "cameraID" argument, and id 1 counts as the
     * front camera.
     */
    protected int cameraId = -1;
    protected int retryCount = 0;
    protected boolean shouldRefocus = true;
    protected boolean aspectMatched;
    protected View previewView;
    protected FocusCallback pendingFocusCallback;
    private boolean isTorchManuallyEnabled;
    /**
     * Chooses among the matching sizes in chooseVideoSize; the cases are described there.
     */
    protected int previewSizeType = 1;
    private PictureCallback mPictureCallback;
    /**
     * This is a separate Handler from mainHandler, so stopCamera clearing mainHandler's queue does
     * not remove the focus reset. cancelFocusReset removes that task instead.
     */
    protected final Handler focusHandler = new Handler(Looper.getMainLooper());
    protected float exposureCompensationStep;
    protected float verticalFieldOfView;
    protected float lensFocalLength;
    protected float horizontalFieldOfView;

    /**
     * Converts the display's rotation constant to degrees. ROTATION_0, or a fragment with no
     * activity, gives 0.
     */
    private int computeDisplayRotation() {
        int angle = 0;
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
        }
        return angle;
    }

    public void setContinuousFocus(boolean enabled) {
        continuousFocus = enabled;
    }

    Size chooseOutputSize(Size[] availableSizes, boolean isMaxLimit) {
        return chooseVideoSize(availableSizes, isMaxLimit);
    }

    Size chooseSize(Size[] availableSizes) {
        return chooseVideoSize(availableSizes, false);
    }

    /**
     * Keeps only sizes whose width/height ratio equals the target's as floats, so 1280x720 matches
     * a 1920x1080 target but 1440x1080 does not. Without isMaxLimit an exact match is returned at
     * once. Otherwise previewSizeType ranks the matching sizes, and if none match, the first
     * available size is used.
     */
    Size chooseVideoSize(Size[] availableSizes, boolean isMaxLimit) {
        Size nearestSize;
        DebugLog.log("Getting best suitable size for video frames");
        DebugLog.log("Looking for: " + targetWidth + "x" + targetHeight + " previewSizeType=" + previewSizeType + " isMax=" + isMaxLimit);
        float targetRatio = (float) targetWidth / targetHeight;
        List<Size> suitableSizes = new ArrayList<>();
        DebugLog.log("List of available sizes: ");
        for (Size size : availableSizes) {
            DebugLog.log(size.getWidth() + "*" + size.getHeight());
            if (targetRatio == (float) size.getWidth() / size.getHeight()) {
                suitableSizes.add(size);
                if (!isMaxLimit && size.getWidth() == targetWidth && size.getHeight() == targetHeight) {
                    return size;
                }
            }
        }

         // The sort compares widths only, and Collections.sort is stable, so sizes of equal width
         // keep their original order.
         Collections.sort(suitableSizes, (Size o1, Size o2) ->compareSizesDesc(o1, o2));


        // Sizes are sorted by width, largest first; previewSizeType picks
        // 1: the largest, 2: the smallest, 3: the smallest not below the target,
        // 4: the largest not above the target
        Size nearestFit = null;
        // Example with 3840x2160, 1920x1080 and 1280x720 and a 1920x1080 target: type 3 passes
        // 3840 and 1920, then returns 1920 when 1280 falls below the target. With a 1600x900
        // target, type 4 passes 3840 and 1920 and returns 1280. If even the widest size is below
        // the target, type 3 returns it. If every size is above, type 4 ends on the last one. Any
        // other type keeps the widest size.
        for (Size suitableSize : suitableSizes) {
            if (nearestFit == null) {
                nearestFit = suitableSize;
            }
            switch (previewSizeType) {
                case 1:
                    if (suitableSize.getHeight() < nearestFit.getHeight() || suitableSize.getWidth() < nearestFit.getWidth()) {
                        break;
                    }
                    nearestFit = suitableSize;
                    break;
                case 2:
                    if (suitableSize.getHeight() <= nearestFit.getHeight() && suitableSize.getWidth() <= nearestFit.getWidth()) {
                        nearestFit = suitableSize;
                        break;
                    } else {
                        break;
                    }
                case 3:
                    if (suitableSize.getWidth() < targetWidth || suitableSize.getHeight() < targetHeight) {
                        return nearestFit;
                    }
                    nearestFit = suitableSize;
                    break;
                case 4:
                    if (suitableSize.getWidth() > targetWidth || suitableSize.getHeight() > targetHeight) {
                        nearestFit = suitableSize;
                        break;
                    } else {
                        return suitableSize;
                    }
            }
        }
        if (nearestFit == null) {
            nearestSize = availableSizes[0];
        } else {
            nearestSize = nearestFit;
        }
        return nearestSize;
    }

    /**
     * Orders by descending width only; heights are never compared.
     */
    private static int compareSizesDesc(Size sizeA, Size sizeB) {
        return Integer.compare(sizeB.getWidth(), sizeA.getWidth());
    }

    /**
     * Cancels the delayed return to continuous focus and drops the waiting focus callback without
     * calling it.
     */
    public void reset() {
        cancelFocusReset();
        pendingFocusCallback = null;
        shouldRefocus = true;
    }

    /**
     * A side given as zero or a negative number keeps its current value.
     */
    public final void setTargetSize(int width, int height) {
        if (width > 0) {
            targetWidth = width;
        }
        if (height > 0) {
            targetHeight = height;
        }
    }

    public void stopPreview() {
        stopCamera();
    }

    public void setPreviewSizeType(int previewSizeType) {
        this.previewSizeType = previewSizeType;
    }


    public final boolean isTorchOn() {
        return torchEnabled || isTorchManuallyEnabled;
    }

    public void setZoom(float zoom) {
        // The zoom is clamped to 1.0–10.0, so 0.5 becomes 1.0 and 15 becomes 10.0. The camera is
        // told only when it is open; otherwise only the stored factor changes.
        zoomFactor = zoom >= 1.0f ? Math.min(zoom, 10.0f) : 1.0f;
        if (cameraOpened) {
            setZoomLevel(computeZoomIndex());
        }
    }

    public final boolean isFocusSupported() {
        return focusSupported;
    }

    protected void setShouldRefocus(boolean value) {
        // After this call focusLocked is always the opposite of shouldRefocus.
        focusLocked = !value;
        shouldRefocus = value;
    }

    public final ByteBuffer wrapBuffer(byte[] data) {
        return ByteBuffer.wrap(data);
    }

    /**
     * Fits the preview into the parent at the camera's aspect ratio. One side is shrunk when the
     * two ratios differ by more than 0.1; otherwise the parent size is kept. Portrait is
     * configuration orientation 1, where the container ratio is height over width. Example: a
     * 1080x2340 portrait parent with a 1920x1080 aspect gives ratios 1.78 and 2.17. The scaled
     * height is 1080 x 1.78 = 1920, which fits in 2340, so the preview becomes 1080x1920.
     */
    protected void layoutPreview(View previewContainer, int parentWidth, int parentHeight, int aspectWidth, int aspectHeight) {
        displayRotation = computeDisplayRotation();
        int orientation = getResources().getConfiguration().orientation;
        double previewRatio = (double) aspectWidth / (double) aspectHeight;
        double containerRatio = orientation == 1 ? (double) parentHeight / (double) parentWidth : (double) parentWidth / (double) parentHeight;

        // mainSide is the height in portrait and the width in landscape
        int mainSide = orientation == 1 ? parentHeight : parentWidth;
        int crossSide = orientation == 1 ? parentWidth : parentHeight;

        if (orientation == 1) {
            if (Math.abs(previewRatio - containerRatio) > 0.1d) {
                double scaledSide = (double) parentWidth * previewRatio;
                // If the scaled long side fits, the long side shrinks to it; if not, the short
                // side is cut to the long side divided by the ratio.
                if (mainSide >= scaledSide) {
                    mainSide = (int) scaledSide;
                } else {
                    crossSide = (int) ((double) parentHeight / previewRatio);
                }
            } else {
                // This method only ever sets the flag to true; no path here sets it back.
                aspectMatched = true;
            }
        } else if (Math.abs(previewRatio - containerRatio) > 0.1d) {
            double scaledSide = (double) parentHeight * previewRatio;
            if (mainSide >= scaledSide) {
                mainSide = (int) scaledSide;
            } else {
                crossSide = (int) ((double) parentWidth / previewRatio);
            }
        } else {
            aspectMatched = true;
        }


        android.view.ViewGroup.LayoutParams params = previewContainer.getLayoutParams();
        params.width = orientation == 1 ? crossSide : mainSide;
        // previewWidth and previewHeight record the chosen layout size, which the focus areas and
        // the capture's focus point are later computed from.
        previewWidth = params.width;
        params.height = orientation == 1 ? mainSide : crossSide;
        previewHeight = params.height;
        DebugLog.log("previewParentWidth " + previewWidth);
        DebugLog.log("previewParentHeight " + previewHeight);
        previewContainer.setLayoutParams(params);
    }

    /**
     * Focus callback used by takePicture: a successful focus, or a failure after the retries run
     * out, leads to captureStill. Any other failure retries the whole capture.
     */
    static class FocusRetryCallback implements FocusCallback {
        final CameraFragment2 fragment;
        final ShutterCallback shutterCallback;

        static class FocusRetryTask implements Runnable {
            final FocusRetryCallback callback;

            FocusRetryTask(FocusRetryCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                CameraFragment2 fragment = callback.fragment;
                // capturing is cleared first because takePicture ignores calls while the flag is
                // set.
                fragment.capturing = false;
                fragment.takePicture(callback.shutterCallback);
            }
        }

        FocusRetryCallback(CameraFragment2 fragment, ShutterCallback shutterCallback) {
            this.fragment = fragment;
            this.shutterCallback = shutterCallback;
        }

        @Override
        public void onFocusResult(boolean success) {
            // retryCount is raised before the test. Failures one and two retry, and the third
            // (count 3) captures anyway, so at most three focus attempts run per picture.
            // handlePicture resets the count.
            if (success || ++fragment.retryCount > 2) {
                fragment.captureStill(shutterCallback);
            } else {
                // The retry is posted on the current thread's looper rather than run inline, so it
                // starts after this focus callback has returned.
                new Handler().post(new FocusRetryTask(this));
            }
        }
    }

    public interface FocusCallback {
        void onFocusResult(boolean success);
    }

    public final int getCameraId() {
        return cameraId;
    }

    /**
     * Restarts the camera with the new id, then clears ready and both focus flags so focusing
     * starts fresh.
     */
    public final void setCameraId(int cameraId) {
        stopCamera();
        this.cameraId = cameraId;
        startCapture();
        ready = false;
        focusLocked = false;
        shouldRefocus = true;
    }

    public final int getSensorOrientation() {
        return sensorOrientation;
    }

    public interface PictureCallback {
        void onPicture(Bitmap bitmap);
    }

    protected void takePicture(ShutterCallback shutterCallback) {
        // Calls are ignored while a capture is running. The flag stays set until handlePicture or
        // cancelPending clears it.
        if (!capturing) {
            capturing = true;
            if (focusSupported) {
                focusAt(new Point(getPreviewHeight() / 2, getPreviewWidth() / 2), new FocusRetryCallback(this, shutterCallback));
            } else {
                captureStill(shutterCallback);
            }
        }
    }

    public final AspectRatio getCameraFacing() {
        // Facing comes from the subclass's camera info for the current id; no context is passed.
        return getCameraInfo(null, cameraId);
    }

    public final void takePictureWithCallback(ShutterCallback shutterCallback, PictureCallback pictureCallback) {
        if (!capturing) {
            // Stored only when a capture starts, and handlePicture clears it after one call.
            mPictureCallback = pictureCallback;
            takePicture(shutterCallback);
        }
    }

    /**
     * A factor of 1.0 or less gives index 0. Otherwise ZoomCalculator gives an index. A result of
     * 1 or less, or an empty or null step list, also gives 0, and larger results are capped at
     * maxZoomIndex.
     */
    protected int computeZoomIndex() {
        int index;
        if (zoomFactor <= 1.0f) {
            return 0;
        }
        int computedIndex = ZoomCalculator.calculateZoomIndex(this, zoomFactor);
        if (computedIndex <= 1 || zoomRatios == null || zoomRatios.size() == 0) {
            index = 0;
        } else {
            index = Math.min(computedIndex,  getMaxZoomIndex());
        }
        return  index;
    }

    /**
     * The mapping from a point to focus areas depends on camera facing, on whether this is a
     * Camera2Fragment, on display rotation and on sensor orientation.
     */
    protected List<FocusArea> buildFocusAreas(Point point) {
        return BitmapUtil.createFocusAreas(
                point.x, point.y, getPreviewHeight(), getPreviewWidth(), isFrontCamera(), this instanceof Camera2Fragment, displayRotation, sensorOrientation);
    }

    protected ByteBuffer allocateBuffer(int width, int height) {
        // Bytes for one frame are width x height x bits per pixel / 8. A 1920x1080 NV21 frame at
        // 12 bits per pixel needs 3,110,400 bytes.
        return ByteBuffer.wrap(new byte[(( width *  height) * ImageFormat.getBitsPerPixel( getPreviewFormat())) / 8]);
    }

    public static class FocusArea {
        public final Rect area;
        public final int weight;

        public FocusArea(Rect rectangle, int weight) {
            area = rectangle;
            this.weight = weight;
        }
    }

    public final int getMaxZoomIndex() {
        return maxZoomIndex;
    }

    public final int getPreviewHeight() {
        // Reports 0 while no preview view is set, whatever size the last layout produced.
        return  previewView == null ? 0 :  previewHeight;
    }

    public final int getPreviewWidth() {
        return  previewView == null ? 0 :  previewWidth;
    }

    public final int getZoomIndex() {
        return  zoomIndex;
    }

    public final float getZoomFactor() {
        if ( getZoomRatios() == null ||  getZoomRatios().size() == 0) {
            return 1.0f;
        }
        // Entries are in hundredths, so an entry of 250 at the current index gives 2.5.
        return getZoomRatios().get( getZoomIndex()).intValue() / 100.0f;
    }

    public final List<Integer> getZoomRatios() {
        return zoomRatios;
    }

    public boolean isReady() {
        return  ready;
    }

    public boolean isFrontCamera() {
        return  getCameraId() == 1;
    }

    public boolean isFocusLocked() {
        return focusLocked;
    }

    public final boolean isAspectMatched() {
        return aspectMatched;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (lock) {
            // The host activity must implement CameraCallback; if it does not, this cast throws.
            listener = (CameraCallback) getActivity();
            capturing = false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment instance is kept across configuration changes such as rotation.
        setRetainInstance(true);
        DebugLog.log("Common version: 7.4.1818");
        if ( getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            cameraId =  getArguments().getInt("cameraID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate( getLayoutId(), viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        startCapture();
    }

    public final boolean isZoomAvailable() {
        return zoomSupported;
    }

    protected void notifyFocusCallback(boolean success) {
        // The callback is cleared after one call, so each focus request gets at most one result.
        if (pendingFocusCallback != null) {
            pendingFocusCallback.onFocusResult(success);
        }
        pendingFocusCallback = null;
    }

    protected void sendPreviewFrame(byte[] frame) {
        // Frames are held back while a still capture runs and whenever dataCallbackEnabled is
        // false.
        if (listener != null && dataCallbackEnabled && !capturing) {
            listener.onPictureTaken(frame);
        }
    }

    protected void handlePicture(Bitmap bitmap) {
        if (mPictureCallback != null) {
            mPictureCallback.onPicture(bitmap);
        }
        mPictureCallback = null;
        retryCount = 0;
        capturing = false;
    }

    public final void focusAt(Point point, FocusCallback focusCallback) {
        // reset drops any earlier callback and any pending focus reset before the new callback is
        // stored, so the result goes to the latest request.
        reset();
        pendingFocusCallback = focusCallback;
        setFocusAreas( buildFocusAreas(point));
    }

    /**
     * Unlocks focus and delivers the result to the waiting callback. After 2000 ms it returns the
     * camera to continuous focus, unless cancelFocusReset runs first.
     */
    protected void scheduleFocusReset(boolean success) {
        setShouldRefocus(true);
        notifyFocusCallback(success);
        focusResetTask = new Runnable() {
            @Override
            public void run() {
                DebugLog.log("Reset continuous focus");
                // Cleared first so that cancelFocusReset does not try to remove a task that has
                // already run.
                focusResetTask = null;
                resumeContinuousFocus();
            }
        };
        focusHandler.postDelayed(focusResetTask, 2000L);
    }

    protected void stopCamera() {
        // Drops everything posted on mainHandler and turns off frame delivery and the flash, then
        // stops the camera and any pending focus reset.
        mainHandler.removeCallbacksAndMessages(null);
        dataCallbackEnabled = false;
        setFlash(false);
        stopCapture();
        cancelFocusReset();
    }

    protected void cancelFocusReset() {
        if (focusResetTask == null) {
            return;
        }
        focusHandler.removeCallbacks(focusResetTask);
        focusResetTask = null;
    }

    public abstract void lockWhiteBalanceAndExposure(boolean lockWhiteBalance,boolean lockExposure);

    public abstract Integer getSensorSensitivity();

    public abstract AspectRatio getCameraInfo(Context context, int i);

    public abstract Float getLensAperture();

    public abstract int getPreviewFormat();

    public abstract Float getFrameDuration();

    public abstract int getVideoHeight();

    public abstract int getStillPictureHeight();

    public abstract int getVideoWidth();

    public abstract int getStillPictureWidth();

    public abstract int getLayoutId();

    public abstract Float getExposureTime();

    public abstract boolean isFullResolution();

    public abstract boolean isTorchSupported();

    public abstract boolean isZoomSupported();

    public abstract boolean isVideoStabilized();

    public abstract void openCamera();

    public abstract void lockFocus();

    public abstract void unlockFocus();

    public abstract void setExposureTime(long j);

    public abstract void setFlash(boolean enable);

    protected abstract void startCapture();

    protected abstract void stopCapture();

    public abstract void setSensorSensitivity(int sensitivity);

    public abstract void resumeContinuousFocus();

    protected abstract void setFocusAreas(List<FocusArea> list);

    public abstract void setZoomLevel(int i);

    public abstract void setFullResolution(boolean fullResolution);

    public static interface ShutterCallback {
        void onShutter();
    }

    protected abstract void captureStill(ShutterCallback shutterCallback);

    /**
     * Gives exposure back to the camera's automatic control after manual settings; the old camera
     * API never leaves it.
     */
    public void enableAutoExposure() {
    }

    /**
     * Drops a focus request and a capture that are still pending.
     */
    public void cancelPending() {
        reset();
        capturing = false;
    }

    // The capture screen's names for the members above.

    public void applyManualSettings() {
        enableAutoExposure();
    }

    public void cancelFocus() {
        reset();
    }

    public void resumeFocus() {
        resumeContinuousFocus();
    }

    public Float getAperture() {
        return getLensAperture();
    }

    public Integer getIso() {
        return getSensorSensitivity();
    }

    public void setIso(Integer iso) {
        if (iso != null) {
            setSensorSensitivity(iso);
        }
    }

    public int getFrameFormat() {
        return getPreviewFormat();
    }

    public int getFrameWidth() {
        return getVideoWidth();
    }

    public int getFrameHeight() {
        return getVideoHeight();
    }

    public int getPictureWidth() {
        return getStillPictureWidth();
    }

    public int getPictureHeight() {
        return getStillPictureHeight();
    }

    public float getZoom() {
        return getZoomFactor();
    }

    public boolean hasTorch() {
        return isTorchSupported();
    }

    public void setTorch(boolean on) {
        setFlash(on);
    }

    public boolean isExposureStable() {
        return isVideoStabilized();
    }

    public boolean isPictureMode() {
        return isFullResolution();
    }

    public boolean isPreviewStarted() {
        return isReady();
    }

    public boolean isTapFocusSupported() {
        return isFocusSupported();
    }

    public boolean isFrameProcessingEnabled() {
        return dataCallbackEnabled;
    }

    /**
     * True while a focus request waits for its result.
     */
    public boolean isFocusing() {
        return pendingFocusCallback != null;
    }

    public void setFocusLocked(boolean locked) {
        setShouldRefocus(!locked);
    }

    /**
     * Locks (or frees) the exposure and the white balance.
     */
    public void lockCameraSettings(boolean exposure, boolean whiteBalance) {
        // The arguments are swapped because lockWhiteBalanceAndExposure takes white balance first.
        lockWhiteBalanceAndExposure(whiteBalance, exposure);
    }

    public void setRecordingMode(int mode) {
        setPreviewSizeType(mode);
    }

    public ByteBuffer toByteBuffer(byte[] data) {
        return wrapBuffer(data);
    }

    public void switchCamera(int cameraId) {
        // setCameraId stops and restarts the camera with the new id.
        setCameraId(cameraId);
    }

    public void takePicture(ShutterCallback shutterCallback, PictureCallback pictureCallback) {
        takePictureWithCallback(shutterCallback, pictureCallback);
    }

    /**
     * The size frames are wanted in; null keeps the current one.
     */
    public void setCameraResolution(Size resolution) {
        if (resolution != null) {
            setTargetSize(resolution.getWidth(), resolution.getHeight());
        }
    }

    /**
     * With an external torch the camera's own flash stays off.
     */
    public void setBleTorchEnabled(boolean enabled) {
        // Turning the external torch on clears torchEnabled; turning it off leaves torchEnabled
        // unchanged. isTorchManuallyEnabled is not touched.
        torchEnabled = torchEnabled && !enabled;
    }

    /**
     * Camera mode 1 takes full-resolution pictures instead of preview frames. The camera API is
     * already chosen by the fragment's class.
     */
    public void setCameraType(int cameraMode, int cameraApi) {
        setFullResolution(cameraMode == 1);
    }
}
