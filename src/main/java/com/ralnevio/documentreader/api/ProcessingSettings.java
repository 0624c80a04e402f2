/*
 * Answers the capture screen's questions (which camera to open, which frame to draw, whether
 * multipage, flash, torch, zoom and the capture button apply, how long to wait) from the
 * functionality and session config of the DocumentReaderImpl singleton, which is read on each
 * call. Device checks from BitmapUtil feed in, and so does the connected BLEWrapper for the
 * Bluetooth checks. The online processing config is the only state kept here.
 * setOnlineProcessingConfig stores it, and the online-mode and default-camera lookups read it, so
 * it should be set before they are asked. The later block gives the capture screen's names, many
 * of which just delegate to the earlier methods.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cameraconfig.AspectRatio;
import app.camera.CameraFragment2;
import app.docreader.settings.OnlineProcessingConfig;
import sensor.SensorUtil;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import ble.BleModels;
import docreader.parse2.Scenario;
import imageutil.BitmapUtil;

/**
 * Reads capture and processing options from the reader's functionality settings.
 */
class ProcessingSettings {

    /**
     * Written only by setOnlineProcessingConfig. While it is null, getOnlineProcessingMode reports
     * -1 and isOnlineProcessingConfigured reports false.
     */
    private static OnlineProcessingConfig onlineProcessingConfig;

    static boolean isCameraCaptureEnabled() {
        // All three conditions must hold: capture is on, the session scenario is not "Capture",
        // and the camera mode is not 2. isCaptureButtonEnabled ORs this result with the scenario's
        // own request.
        return DocumentReaderImpl.getInstance().getFunctionality().isCameraCaptureOn()
                && !DocumentReaderImpl.getInstance().getSessionConfig().getScenarioType().equals("Capture")
                && DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() != 2;
    }

    static boolean isMultiPageEnabled(Context context, Scenario scenario, int cameraCount,
                                   CameraFragment2 cameraFragment) {
        // For "FullAuth" the FRONT cameras are counted first. Example: 2 cameras with 1 front
        // leaves 2 - 1 = 1, so the answer is false. With 3 cameras and 1 front the count is 2, and
        // the checks below decide.
        if (scenario.type.equals("FullAuth")) {
            int frontCount = 0;
            for (int i = 0; i < cameraCount; i++) {
                if (cameraFragment.getCameraInfo(context, i) == AspectRatio.FRONT) {
                    frontCount++;
                }
            }
            // exactly one non-front camera → no multipage
            if (cameraCount - frontCount == 1) return false;
        }
        // This applies to every scenario: with one camera or none there is nothing to switch to,
        // so the functionality's multipage flag is never consulted.
        if (cameraCount <= 1) return false;
        return DocumentReaderImpl.getInstance().getFunctionality().isMultiPageAllowed();
    }

    static boolean isNotFlashRestricted(boolean flashPressed) {
        // Only a pressed flash can be restricted, and only in camera mode 0, where the
        // functionality flag decides. Every other case answers true.
        if (!flashPressed) return true;
        if (DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() == 0) {
            return DocumentReaderImpl.getInstance().getFunctionality().isFlashNotRestricted();
        }
        return true;
    }

    static boolean isAutoFocusEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isAutoFocusEnabled();
    }

    static boolean isAutoRotateEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isAutoRotateEnabled();
    }

    static boolean isAutoSnapEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isAutoSnapEnabled();
    }

    static boolean isTorchEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isTorchEnabled();
    }

    static boolean isAutoTorchEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isAutoTorchEnabled();
    }

    private static boolean isCameraBlacklisted() {
        // A null list counts as not containing the model.
        boolean hasBlacklistEntry = DocumentReaderImpl.getInstance().getFunctionality().getBlacklist() != null
                && DocumentReaderImpl.getInstance().getFunctionality().getBlacklist().contains(Build.MODEL);
        // True only when Build.MODEL is not on the list and BitmapUtil reports a high-resolution
        // device. getCaptureScale then picks scale 2 for capture modes 0 and 2.
        return !hasBlacklistEntry && BitmapUtil.isHighResolutionDevice();
    }

    static boolean isVideoCaptureEnabled() {
        // An infrared sensor turns this on even when the functionality flag is off.
        return DocumentReaderImpl.getInstance().getFunctionality().isVideoCaptureEnabled() || BitmapUtil.isInfraredSensor();
    }

    static boolean isLiveVideoMode() {
        // isVideoCaptureEnabled is always true on infrared devices, so the explicit infrared check
        // here keeps live video to non-infrared devices that have both rotation and video capture
        // on.
        return isRotationEnabled() && isVideoCaptureEnabled() && !BitmapUtil.isInfraredSensor();
    }

    static boolean isVibrationEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isVibrationEnabled();
    }

    static boolean isOrientationLocked(boolean skipLayout) {
        // The functionality's lock counts only when the caller passes skipLayout as true.
        return skipLayout && DocumentReaderImpl.getInstance().getFunctionality().isOrientationLocked();
    }

    static void setOnlineProcessingConfig(OnlineProcessingConfig config) {
        onlineProcessingConfig = config;
    }

    static boolean isDebugEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isDebugEnabled();
    }

    static String getDefaultImageMode(Scenario scenario, boolean noMainPreview, int activeCameraCount) {
        // noMainPreview is passed as the forcing flag, activeCameraCount as the requested camera
        // id, and -1 as the count. The camera match inside resolveImageMode therefore compares
        // that value with -1.
        return resolveImageMode(scenario, noMainPreview, activeCameraCount, -1);
    }

    static String resolveImageMode(Scenario scenario, boolean forceFrontCamera,
                                int requestedCameraId, int activeCameraCount) {
        // "none" is checked first. It is chosen when forced, or for a "Capture"/"FullAuth"
        // scenario whose requested camera equals the given index on a front-camera or infrared
        // device. A null scenario or type skips this step.
        if (scenario != null && scenario.type != null) {
            if (forceFrontCamera ||
                    (((scenario.type.equals("Capture")) || scenario.type.equals("FullAuth")) &&
                    isSameIndex(requestedCameraId,activeCameraCount) &&
                    (BitmapUtil.isFrontCameraDevice() || BitmapUtil.isInfraredSensor()))) {
                return "none";
            }
        }
        String mode = "id1";
        // A configured frame name replaces the "id1" default, and a null one leaves the default in
        // place.
        if (DocumentReaderImpl.getInstance().getFunctionality().getCameraFrame() != null) {
            mode = DocumentReaderImpl.getInstance().getFunctionality().getCameraFrame();
        }
        // Only the default "id1" is refined. A video-capable scenario with video capture on
        // becomes "document". A scenario with both ratios 0 becomes "max", for which
        // UiStyleHelper's document size getters return 0.
        if("id1".equals(mode) && scenario != null) {
            if (scenario.isVideoCapable &&
                    DocumentReaderImpl.getInstance().getFunctionality().isVideoCaptureEnabled()) {
                mode = "document";
            } else {
                if (scenario.heightRatio == 0 && scenario.widthRatio == 0) {
                    mode = "max";
                }
            }
        }
        // Only the four known names are passed through; any other configured name becomes "id1".
        switch (mode) {
            case "id1":
            case "document":
            case "none":
            case "max":
                return mode;
            default:
                return "id1";
        }
    }

    static int getCaptureScale(int pageIndex, int lastPageIndex) {
        // The size check comes before every config check. Example: (3000, 0) or (0, 2000) returns
        // 2 immediately, while (2560, 1920) falls through to the checks below.
        if (pageIndex > 2560 || lastPageIndex > 1920) {
            return 2;
        }
        // A "FullAuth" session, or a "Capture" session with video capture on, takes scale 2 on
        // front-camera devices and 1 otherwise. In that case the capture mode value is never read.
        if (DocumentReaderImpl.getInstance().getSessionConfig().getScenarioType().equals("FullAuth")
                || (DocumentReaderImpl.getInstance().getSessionConfig().getScenarioType().equals("Capture") && isVideoCaptureEnabled())) {
            return BitmapUtil.isFrontCameraDevice() ? 2 : 1;
        }
        // Capture modes 0 and 2 defer to isCameraBlacklisted; every other mode gets scale 1.
        if (DocumentReaderImpl.getInstance().getFunctionality().getCaptureModeValue() == 0
                || DocumentReaderImpl.getInstance().getFunctionality().getCaptureModeValue() == 2) {
            return isCameraBlacklisted() ? 2 : 1;
        }
        return 1;
    }

    static int getPreviewMode(Scenario scenario) {
        // A scenario without capture-mode support always gets 2, whatever camera mode the
        // functionality holds.
        if (scenario.supportsCaptureMode) {
            return DocumentReaderImpl.getInstance().getFunctionality().getCameraMode();
        }
        return 2;
    }

    static int getRequestedCameraId(Activity activity, Scenario scenario) {
        // The intent's "cameraID" extra is read, defaulting to -1. The guard returns camera 0
        // instead when the activity or scenario is null, when the scenario is "FullAuth", or when
        // the session is "Capture" with video capture on a front-camera device. getCameraId
        // replaces a -1 with getDefaultCameraId.
        if (activity != null && scenario != null && !scenario.type.equals("FullAuth") &&
                (!DocumentReaderImpl.getInstance().getSessionConfig().getScenarioType().equals("Capture") || !isVideoCaptureEnabled() || !BitmapUtil.isFrontCameraDevice())) {
            return activity.getIntent().getIntExtra("cameraID", -1);
        }
        return 0;
    }

    static String getDisplayImageMode(Scenario scenario, boolean skipUI) {
        String mode = getDefaultImageMode(scenario, skipUI, -1);
        // "max" is shown as "id1", so the displayed frame name is one of "id1", "document" or
        // "none".
        if ("max".equals(mode)) {
            return "id1";
        }
        return mode;
    }

    static int getDefaultCameraId() {
        Integer cameraIdOverride = DocumentReaderImpl.getInstance().getFunctionality().getCameraIdOverride();
        // With no override, online mode 0 selects camera 1. Every other mode selects camera 0,
        // including -1 when no online config is set.
        if (cameraIdOverride == null) {
            if (ProcessingSettings.getOnlineProcessingMode() == 0) {
                return 1;
            }
            return 0;
        }
        return cameraIdOverride;
    }

    static int getSensorType() {
        // Infrared devices take their value from SensorUtil. Front-camera devices get 2 and all
        // others -1. getInfraredCameraId hands this value out as a camera id.
        if(BitmapUtil.isInfraredSensor()){
            return SensorUtil.getSensorType("infrared");
        }
        return BitmapUtil.isFrontCameraDevice() ? 2 : -1;
    }

    static int getNextPageIndex(Context context, Scenario scenario, int cameraCount,
                             CameraFragment2 cameraFragment) {
        // The camera after the fragment's current one, wrapping to 0. Example: current 2 of 3
        // cameras gives 0.
        int nextIndex = cameraFragment.getCameraId() + 1;
        if (nextIndex >= cameraCount) {
            nextIndex = 0;
        }
        // For "FullAuth", FRONT cameras are stepped over with wraparound. Example: 3 cameras,
        // current 0, camera 1 front: index 1 is skipped and 2 is returned. The counter caps the
        // loop at cameraCount steps, so when every camera is front the loop ends where it began
        // instead of spinning.
        if (scenario.type.equals("FullAuth")) {
            int checked = 0;
            while (checked < cameraCount
                    && cameraFragment.getCameraInfo(context, nextIndex) == AspectRatio.FRONT) {
                nextIndex++;
                if (nextIndex >= cameraCount) {
                    nextIndex = 0;
                }
                checked++;
            }
        }
        return nextIndex;
    }

    static OnlineProcessingConfig getOnlineProcessingConfig() {
        return onlineProcessingConfig == null ? null : onlineProcessingConfig;
    }

    static int getOnlineProcessingMode() {
        return getOnlineProcessingConfig() != null ?
                getOnlineProcessingConfig().getMode() : -1;
    }

    static int getThemeIndex() {
        int themeIndex = DocumentReaderImpl.getInstance().getFunctionality().getThemeIndex();
        // Indexes outside 0..4 fall back to 0. Example: 7 gives 0 and 3 stays 3.
        return (themeIndex < 0 || themeIndex > 4) ? 0 : themeIndex;
    }

    static int getFrameWidth(Scenario scenario) {
        Integer frameWidthOverride = DocumentReaderImpl.getInstance().getFunctionality().getFrameWidthOverride();
        // A non-null override replaces the scenario's frame width. Height works the same way
        // below.
        return frameWidthOverride != null ? frameWidthOverride : scenario.frameWidth;
    }

    static int getFrameHeight(Scenario scenario) {
        Integer frameHeightOverride = DocumentReaderImpl.getInstance().getFunctionality().getFrameHeightOverride();
        return frameHeightOverride != null ? frameHeightOverride : scenario.frameHeight;
    }

    static long getCaptureDelayMs(boolean isMultiPageProcessing) {
        // A delay applies only in multipage processing with a camera mode other than 1 or 2;
        // otherwise it is 0.
        if (DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() != 2
                && DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() != 1
                && isMultiPageProcessing) {
            long captureDelay = DocumentReaderImpl.getInstance().getFunctionality().getCaptureDelayValue();
            // Values below 0 or at 30 and above become 5. Example: 45 gives 5, 12 stays 12 and 0
            // stays 0.
            if (captureDelay < 0 || captureDelay >= 30) {
                return 5;
            }
            return captureDelay;
        }
        return 0;
    }

    static long getTimeoutSeconds(boolean isMultiPageProcessing) {
        // Gated the same way as getCaptureDelayMs.
        if (DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() != 2
                && DocumentReaderImpl.getInstance().getFunctionality().getCameraMode() != 1
                && isMultiPageProcessing) {
            long timeoutValue = DocumentReaderImpl.getInstance().getFunctionality().getTimeoutValue();
            // The accepted range is 0..59 and the fallback is 10. Example: 75 gives 10 and 20
            // stays 20.
            if (timeoutValue < 0 || timeoutValue >= 60) {
                return 10;
            }
            return timeoutValue;
        }
        return 0;
    }

    static float getScaleFactor() {
        return DocumentReaderImpl.getInstance().getFunctionality().getScaleFactorValue();
    }

    static float getAdjustedScaleFactor(int cameraId) {
        // On an infrared device in a "FullAuth" session, camera 0 uses the fixed 1.3. Every other
        // camera, device or scenario uses the configured factor.
        if (BitmapUtil.isInfraredSensor()
                && DocumentReaderImpl.getInstance().getSessionConfig().getScenarioType().equals("FullAuth")
                && cameraId == 0) {
            return 1.3f;
        }
        return getScaleFactor();
    }

    static boolean isRotationEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isRotationEnabled();
    }

    static boolean isSupportedBleModel(BLEWrapper bleWrapper) {
        // False with no device, with a disconnected one, or with a null model number. Otherwise
        // the model number must contain the supported model string.
        if (bleWrapper != null && bleWrapper.isConnected()) {
            String modelNumber = bleWrapper.getModelNumber();
            return modelNumber != null && modelNumber.contains(BleModels.SUPPORTED_MODEL);
        }
        return false;
    }

    static boolean isHardwareRevisionSupported(BLEWrapper bleWrapper) {
        if (bleWrapper != null && bleWrapper.isConnected()) {
            String modelNumber = bleWrapper.getModelNumber();
            // Only the revision-checked model needs revision 10 or higher. Example: "12" gives
            // true and "9" gives false. An unparsable revision, null included (parseInt throws
            // NumberFormatException for null), is logged and treated as supported.
            if (modelNumber != null && modelNumber.contains(BleModels.REVISION_CHECKED_MODEL)) {
                try {
                    return Integer.parseInt(bleWrapper.getHardwareRevision()) >= 10;
                } catch (NumberFormatException exception) {
                    DocumentReaderImpl.getInstance().helper.logWarning("Cannot parse hardware revision: " + exception.getMessage());
                    return true;
                }
            }
            // Any other connected model passes without a revision check.
            return true;
        }
        return false;
    }

    static boolean isCameraPreviewEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isCameraPreviewEnabled();
    }

    static boolean isSingleSideMode(int pageIndex) {
        // Page values 1 and 2 count. isCaptureOnlyMode applies this test to the capture mode from
        // getCaptureMode.
        return (pageIndex == 1 || pageIndex == 2);
    }

    static boolean isSameIndex(int requestedCameraId, int currentIndex) {
        return requestedCameraId == currentIndex;
    }

    static boolean isOnlineProcessingConfigured() {
        return onlineProcessingConfig != null;
    }

    // The capture screen's names for the settings above.

    static boolean isCameraSwitchVisible(Context context, Scenario scenario, int cameraCount,
                                         CameraFragment2 cameraFragment) {
        return isMultiPageEnabled(context, scenario, cameraCount, cameraFragment);
    }

    static int getNextCameraId(Context context, Scenario scenario, int cameraCount,
                               CameraFragment2 cameraFragment) {
        return getNextPageIndex(context, scenario, cameraCount, cameraFragment);
    }

    /**
     * The frame drawn on the preview: "none" with manual crop or on the infrared camera of a
     * "Capture"/"FullAuth" scenario, else the configured one; see resolveImageMode.
     */
    static String getCropFrame(Scenario scenario, boolean manualCrop, int cameraId, int infraredCameraId) {
        return resolveImageMode(scenario, manualCrop, cameraId, infraredCameraId);
    }

    static String getDocumentFrame(Scenario scenario, boolean manualCrop) {
        return getDisplayImageMode(scenario, manualCrop);
    }

    /**
     * The camera the caller asked for, or the default one.
     */
    static int getCameraId(Activity activity, Scenario scenario) {
        int cameraId = getRequestedCameraId(activity, scenario);
        return cameraId == -1 ? getDefaultCameraId() : cameraId;
    }

    static int getInfraredCameraId() {
        return getSensorType();
    }

    static boolean isInfraredCamera(int cameraId, int infraredCameraId) {
        return isSameIndex(cameraId, infraredCameraId);
    }

    static int getCaptureMode(Scenario scenario) {
        return getPreviewMode(scenario);
    }

    static boolean isCaptureOnlyMode(int captureMode) {
        return isSingleSideMode(captureMode);
    }

    static boolean isVideoRecordingEnabled() {
        return isVideoCaptureEnabled();
    }

    static boolean isPreviewVisible() {
        return isCameraPreviewEnabled();
    }

    static boolean isFocusPauseEnabled() {
        return isAutoFocusEnabled();
    }

    static boolean isLocateBeforeCapture() {
        return isAutoSnapEnabled();
    }

    static boolean isBleTorchEnabled() {
        return isAutoTorchEnabled();
    }

    static boolean isTorchButtonEnabled() {
        return isTorchEnabled();
    }

    static boolean isMotionDetectionEnabled() {
        return isVibrationEnabled();
    }

    static boolean isOnlineProcessing() {
        return isOnlineProcessingConfigured();
    }

    static int getNetworkMode() {
        return getOnlineProcessingMode();
    }

    static boolean isBatteryCheckNeeded(BLEWrapper bleWrapper) {
        // The answer is true for any connected device that is not the revision-checked model, and
        // for that model from revision 10 up.
        return isHardwareRevisionSupported(bleWrapper);
    }

    /**
     * A positive count caps the pages of a multipage capture.
     */
    static int getMaxPages() {
        Integer pages = DocumentReaderImpl.getInstance().getFunctionality().getForcePagesCount();
        // Null means no cap and becomes 0.
        return pages == null ? 0 : pages;
    }

    static int getOrientationSetting() {
        return DocumentReaderImpl.getInstance().getFunctionality().getOrientation();
    }

    static boolean isMetadataShown() {
        return DocumentReaderImpl.getInstance().getFunctionality().isDisplayMetaData();
    }

    static boolean isSkipButtonEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isShowSkipNextPageButton();
    }

    static boolean isFrameButtonEnabled() {
        return DocumentReaderImpl.getInstance().getFunctionality().isShowChangeFrameButton();
    }

    static boolean isZoomAllowed(boolean zoomSupported) {
        // Both the camera's zoom support and the functionality's zoom flag must be true.
        return zoomSupported && DocumentReaderImpl.getInstance().getFunctionality().isZoomEnabled();
    }

    /**
     * Shown when the settings allow the capture button, or when the scenario asks for it (1).
     */
    static boolean isCaptureButtonEnabled(int captureButton) {
        return isCameraCaptureEnabled() || captureButton == 1;
    }

    /**
     * Seconds from a detected document to the capture button.
     */
    static long getCaptureButtonDelay(int captureButton) {
        return DocumentReaderImpl.getInstance().getFunctionality().getShowCaptureButtonDelayFromDetect();
    }

    /**
     * Seconds from the screen's start to the capture button.
     */
    static long getInitialCaptureButtonDelay(int captureButton) {
        return DocumentReaderImpl.getInstance().getFunctionality().getShowCaptureButtonDelayFromStart();
    }

    static int getCameraType(Scenario scenario) {
        return DocumentReaderImpl.getInstance().getFunctionality().getCameraMode();
    }

    /**
     * Camera API 2 unless the device is listed as one where it does not work.
     */
    static int getCameraApiVersion(Scenario scenario) {
        // 1 when Build.MODEL is on the functionality's excluded list, otherwise 2.
        return DocumentReaderImpl.getInstance().getFunctionality().getExcludedCamera2Models().contains(Build.MODEL) ? 1 : 2;
    }

    static int resolveCameraApi(int cameraType, int cameraApiVersion) {
        return cameraApiVersion;
    }

    /**
     * The configured preview size, or null to keep the camera's choice.
     */
    static android.util.Size getResolutionFor(int cameraId) {
        Integer width = DocumentReaderImpl.getInstance().getFunctionality().getPreviewWidth();
        Integer height = DocumentReaderImpl.getInstance().getFunctionality().getPreviewHeight();
        // If either dimension is null no Size is built, so the camera keeps its own choice.
        return width == null || height == null ? null : new android.util.Size(width, height);
    }

    static android.util.Size getIrResolution() {
        return getResolutionFor(getInfraredCameraId());
    }
}
