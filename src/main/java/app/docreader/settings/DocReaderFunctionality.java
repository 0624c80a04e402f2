/*
 * Holds the options of a document capture screen, such as button visibility, capture-button
 * delays, camera mode, zoom, preview size and orientation, each read through a public getter and
 * most written through a package-private setter. Code outside this package changes them through
 * toBuilder(): the builder copies the current values into a fresh instance, its chained setters
 * edit only that copy, and apply() writes the copy back over the original. Enabling the
 * authenticator needs a BLE manager class on the classpath. A last block of getters returns the
 * same fields under other names, a few derived, such as auto-rotation from orientation 0.
 */
package app.docreader.settings;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Functionality override
 */
public class DocReaderFunctionality {

    private boolean isManualMultipageMode;
    /**
     * Starting name, returned by getBtDeviceName and getDeviceName until setBtDeviceName replaces
     * it.
     */
    private String mBtDeviceName = "Reader 0000";
    private String mCameraFrame;
    private boolean mDatabaseAutoupdate;
    private String mDatabaseIdentifier;
    private boolean mDoRecordProcessingVideo;
    private boolean mDisplayMetaData = false;
    private boolean mIsCameraTorchCheckDisabled;
    private boolean mIsZoomEnabled;
    private boolean mPictureOnBoundsReady;
    private int mOrientation;
    private boolean mShowCameraSwitchButton;
    private boolean mShowCaptureButton;
    /**
     * Capture-button delays start at 5 from detection and 10 from start; getCaptureDelayValue and
     * getTimeoutValue return these same numbers, and this class applies no unit to them.
     */
    private long mShowCaptureButtonDelayFromDetect = 5;
    private long mShowCaptureButtonDelayFromStart = 10;
    private boolean mShowChangeFrameButton;
    /**
     * Close, skip-next-page and torch buttons and frame skipping start enabled, so a fresh
     * instance has them on.
     */
    private boolean mShowCloseButton = true;
    private boolean mShowSkipNextPageButton = true;
    private boolean mShowTorchButton = true;
    private boolean mSkipFocusingFrames = true;
    private boolean mStartDocReaderForResult;
    private boolean mUseAuthenticator;
    private boolean mVideoCaptureMotionControl;
    /**
     * Primitive, so it reads 0 when never set; getForcePagesCount boxes it, and copySettings
     * treats 0 or less as nothing to copy.
     */
    private int mForcePagesCount;
    /**
     * Boxed so null means never set: getRfidTimeout returns null until setRfidTimeout runs, and
     * copySettings skips null.
     */
    private Integer mRfidTimeout;
    /**
     * Capture mode starts at 0, zoom factor at 1.0 and camera mode at 1; getCaptureModeValue,
     * getScaleFactorValue and getCameraMode return them unchanged.
     */
    private int mCaptureMode = 0;
    private float mZoomFactor = 1.0f;
    private int mCameraMode = 1;
    /**
     * Starts empty; setExcludedCamera2Models stores the given reference, so
     * getExcludedCamera2Models and getBlacklist hand out that same list object.
     */
    private List<String> excludedCamera2Models = new ArrayList<>();
    /**
     * Null means no preview size was chosen; getFrameWidthOverride and getFrameHeightOverride pass
     * the null on as is.
     */
    private Integer previewWidth = null;
    private Integer previewHeight = null;
    private float exposure = 0;
    private OnlineProcessingConfig onlineProcessingConfiguration;

    public boolean isShowCloseButton() {
        return mShowCloseButton;
    }

    public boolean isShowSkipNextPageButton() {
        return mShowSkipNextPageButton;
    }

    public boolean isShowTorchButton() {
        return mShowTorchButton;
    }

    public boolean isSkipFocusingFrames() {
        return mSkipFocusingFrames;
    }

    public boolean isUseAuthenticator() {
        return mUseAuthenticator;
    }

    public boolean isVideoCaptureMotionControl() {
        return mVideoCaptureMotionControl;
    }

    public boolean isZoomEnabled() {
        return mIsZoomEnabled;
    }

    void setBtDeviceName(String btDeviceName) {
        this.mBtDeviceName = btDeviceName;
    }

    void setCameraFrame(String cameraFrame) {
        this.mCameraFrame = cameraFrame;
    }

    void setCameraMode(int cameraMode) {
        this.mCameraMode = cameraMode;
    }

    void setPreviewSize(Integer previewWidth, Integer previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    void setCaptureMode(int mCaptureMode) {
        this.mCaptureMode = mCaptureMode;
    }

    void setDatabaseAutoupdate(boolean databaseAutoupdate) {
        this.mDatabaseAutoupdate = databaseAutoupdate;
    }

    void setDisplayMetaData(boolean displayMetaData) {
        this.mDisplayMetaData = displayMetaData;
    }

    void setDoRecordProcessingVideo(boolean doRecordProcessingVideo) {
        this.mDoRecordProcessingVideo = doRecordProcessingVideo;
    }

    void setExcludedCamera2Models(List<String> excludedCamera2Models) {
        this.excludedCamera2Models = excludedCamera2Models;
    }

    void setExposure(float exposure) {
        this.exposure = exposure;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException before anything is stored.
     */
    void setForcePagesCount(Integer pagesCount) {
        this.mForcePagesCount = pagesCount;
    }

    void setCameraTorchCheckDisabled(boolean cameraTorchDisabled) {
        this.mIsCameraTorchCheckDisabled = cameraTorchDisabled;
    }

    void setManualMultipageMode(boolean manualMultipageMode) {
        this.isManualMultipageMode = manualMultipageMode;
    }

    void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    void setPictureOnBoundsReady(boolean pictureOnBoundsReady) {
        this.mPictureOnBoundsReady = pictureOnBoundsReady;
    }

    void setRfidTimeout(int rfidTimeout) {
        this.mRfidTimeout = rfidTimeout;
    }

    void setShowCameraSwitchButton(boolean showCameraSwitchButton) {
        this.mShowCameraSwitchButton = showCameraSwitchButton;
    }

    void setShowCaptureButton(boolean showCaptureButton) {
        this.mShowCaptureButton = showCaptureButton;
    }

    void setShowCaptureButtonDelayFromDetect(long showCaptureButtonDelayFromDetect) {
        this.mShowCaptureButtonDelayFromDetect = showCaptureButtonDelayFromDetect;
    }

    public boolean isDoRecordProcessingVideo() {
        return mDoRecordProcessingVideo;
    }

    void setShowCaptureButtonDelayFromStart(long showCaptureButtonDelayFromStart) {
        this.mShowCaptureButtonDelayFromStart = showCaptureButtonDelayFromStart;
    }

    /**
     * Each call returns a new builder with its own copy, so two builders taken from one instance
     * do not see each other's edits until one of them applies.
     */
    public DocReaderFunctionalityBuilder toBuilder() {
        return new DocReaderFunctionalityBuilder(this);
    }

    void setShowChangeFrameButton(boolean showChangeFrameButton) {
        this.mShowChangeFrameButton = showChangeFrameButton;
    }

    public String getBtDeviceName() {
        return mBtDeviceName;
    }

    void setShowCloseButton(boolean showCloseButton) {
        this.mShowCloseButton = showCloseButton;
    }

    public String getCameraFrame() {
        return mCameraFrame;
    }

    void setShowSkipNextPageButton(boolean showSkipNextPageButton) {
        this.mShowSkipNextPageButton = showSkipNextPageButton;
    }

    public Integer getPreviewHeight() {
        return previewHeight;
    }

    void setShowTorchButton(boolean showTorchButton) {
        this.mShowTorchButton = showTorchButton;
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    void setSkipFocusingFrames(boolean skipFocusingFrames) {
        this.mSkipFocusingFrames = skipFocusingFrames;
    }

    public Integer getPreviewWidth() {
        return previewWidth;
    }

    void setStartDocReaderForResult(boolean startDocReaderForResult) {
        this.mStartDocReaderForResult = startDocReaderForResult;
    }

    public int getCaptureMode() {
        return mCaptureMode;
    }

    /**
     * Turning the flag on first checks that the BLE manager class can be loaded; turning it off
     * skips the check and cannot fail.
     */
    void setUseAuthenticator(boolean useAuthenticator) {
        if (useAuthenticator) {
            try {
                Class.forName("com.ralnevio.btdevice.RegulaBleManager");
                mUseAuthenticator = true;
            } catch (ClassNotFoundException e) {
                // Thrown before the field is written, so a failed attempt leaves the earlier value
                // in place; copySettings catches and logs it.
                throw new NullPointerException("BTDevice API is absent. You should include BTDevice API to your project for working with Mobile Authenticator functionality in your project.");
            }
        } else {
            mUseAuthenticator = false;
        }
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits the list held by this
     * instance and by any instance copied from it.
     */
    public List<String> getExcludedCamera2Models() {
        return excludedCamera2Models;
    }

    void setVideoCaptureMotionControl(boolean videoCaptureMotionControl) {
        this.mVideoCaptureMotionControl = videoCaptureMotionControl;
    }

    public float getExposure() {
        return exposure;
    }

    void setZoomEnabled(boolean zoomEnabled) {
        this.mIsZoomEnabled = zoomEnabled;
    }

    public Integer getForcePagesCount() {
        return mForcePagesCount;
    }

    void setZoomFactor(float zoomFactor) {
        this.mZoomFactor = zoomFactor;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public Integer getRfidTimeout() {
        return mRfidTimeout;
    }

    public long getShowCaptureButtonDelayFromDetect() {
        return mShowCaptureButtonDelayFromDetect;
    }

    public long getShowCaptureButtonDelayFromStart() {
        return mShowCaptureButtonDelayFromStart;
    }

    public boolean isStartDocReaderForResult() {
        return mStartDocReaderForResult;
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    /**
     * Loads the same class as setUseAuthenticator but reports a missing class as false instead of
     * throwing, so a caller can test before enabling the authenticator.
     */
    public boolean isBtDeviceApiPresent() {
        try {
            Class.forName("com.ralnevio.btdevice.RegulaBleManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isCameraTorchCheckDisabled() {
        return mIsCameraTorchCheckDisabled;
    }

    public boolean isDatabaseAutoupdate() {
        return mDatabaseAutoupdate;
    }

    public boolean isDisplayMetaData() {
        return mDisplayMetaData;
    }

    public boolean isManualMultipageMode() {
        return isManualMultipageMode;
    }

    public boolean isPictureOnBoundsReady() {
        return mPictureOnBoundsReady;
    }

    public boolean isShowCameraSwitchButton() {
        return mShowCameraSwitchButton;
    }

    public boolean isShowCaptureButton() {
        return mShowCaptureButton;
    }

    public boolean isShowChangeFrameButton() {
        return mShowChangeFrameButton;
    }

    /**
     * Edits a private copy of one DocReaderFunctionality and writes it back only in apply(). The
     * copy is taken once, when the builder is made, so if the original's orientation changes from
     * 1 to 2 afterwards, apply() sets it back to 1.
     */
    public static class DocReaderFunctionalityBuilder {
        private final DocReaderFunctionality functionalityInstance;
        private final DocReaderFunctionality tempFunctionality;

        DocReaderFunctionalityBuilder(DocReaderFunctionality docReaderFunctionality) {
            functionalityInstance = docReaderFunctionality;
            // A fresh instance starts from field defaults, so any field copySettings does not
            // carry keeps its default in the copy rather than the original's value.
            tempFunctionality = new DocReaderFunctionality();

            copySettings(tempFunctionality, functionalityInstance);
        }

        /**
         * Copies each listed option from the second argument into the first through the setters,
         * so one routine serves both directions: original to copy in the constructor and copy to
         * original in apply(). Fields it does not list, such as the database identifier and the
         * online processing configuration, are left as the target has them.
         */
        private void copySettings(DocReaderFunctionality rec, DocReaderFunctionality mFunctionality) {
            rec.setShowChangeFrameButton(mFunctionality.isShowChangeFrameButton());
            rec.setBtDeviceName(mFunctionality.getBtDeviceName());
            rec.setCameraFrame(mFunctionality.getCameraFrame());
            rec.setDatabaseAutoupdate(mFunctionality.isDatabaseAutoupdate());
            rec.setOrientation(mFunctionality.getOrientation());
            rec.setPictureOnBoundsReady(mFunctionality.isPictureOnBoundsReady());
            rec.setShowCameraSwitchButton(mFunctionality.isShowCameraSwitchButton());
            rec.setShowCaptureButton(mFunctionality.isShowCaptureButton());
            rec.setShowCaptureButtonDelayFromDetect(mFunctionality.getShowCaptureButtonDelayFromDetect());
            rec.setShowCaptureButtonDelayFromStart(mFunctionality.getShowCaptureButtonDelayFromStart());
            rec.setShowCloseButton(mFunctionality.isShowCloseButton());
            rec.setShowSkipNextPageButton(mFunctionality.isShowSkipNextPageButton());
            rec.setShowTorchButton(mFunctionality.isShowTorchButton());
            rec.setSkipFocusingFrames(mFunctionality.isSkipFocusingFrames());
            rec.setStartDocReaderForResult(mFunctionality.isStartDocReaderForResult());
            // Guarded because setUseAuthenticator throws when the flag is true and the BLE class
            // is missing; the exception is logged, the target keeps its earlier flag, and the
            // remaining options are still copied.
            try {
                rec.setUseAuthenticator(mFunctionality.isUseAuthenticator());
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
            rec.setVideoCaptureMotionControl(mFunctionality.isVideoCaptureMotionControl());
            rec.setCaptureMode(mFunctionality.getCaptureMode());
            rec.setDisplayMetaData(mFunctionality.isDisplayMetaData());
            rec.setPreviewSize(mFunctionality.getPreviewWidth(), mFunctionality.getPreviewHeight());
            rec.setZoomEnabled(mFunctionality.isZoomEnabled());
            rec.setZoomFactor(mFunctionality.getZoomFactor());
            // getRfidTimeout may return null, and unboxing null into the int parameter would
            // throw, so an unset timeout leaves the target's value as it was.
            if (mFunctionality.getRfidTimeout() != null)
                rec.setRfidTimeout(mFunctionality.getRfidTimeout());
            rec.setExposure(mFunctionality.getExposure());
            rec.setCameraMode(mFunctionality.getCameraMode());
            // Copies the list reference, not its elements, so after copying both instances hold
            // one list object.
            rec.setExcludedCamera2Models(mFunctionality.getExcludedCamera2Models());
            rec.setCameraTorchCheckDisabled(mFunctionality.isCameraTorchCheckDisabled());
            rec.setDoRecordProcessingVideo(mFunctionality.isDoRecordProcessingVideo());
            rec.setManualMultipageMode(mFunctionality.isManualMultipageMode());
            // Only a positive count is copied: a source at 0, the int default, with a target at 3
            // leaves the target at 3.
            if (mFunctionality.getForcePagesCount() != null && mFunctionality.getForcePagesCount() > 0)
                rec.setForcePagesCount(mFunctionality.getForcePagesCount());
        }

        /**
         * Writes every option copySettings lists from the copy onto the original, including those
         * the builder never touched, which still hold the values captured at construction. The
         * builder stays usable, and a later apply() writes again.
         */
        public void apply() {
            copySettings(functionalityInstance, tempFunctionality);
        }

        /**
         * Enables or disables manual multipage mode.
         */
        public DocReaderFunctionalityBuilder setManualMultipageMode(boolean manualMultipageMode) {
            tempFunctionality.setManualMultipageMode(manualMultipageMode);
            return this;
        }

        /**
         * Changes only the copy; getOrientation on the original keeps the old value until apply().
         * The value also drives the derived rotation getters, so 0 makes isAutoRotateEnabled true.
         */
        public DocReaderFunctionalityBuilder setOrientation(int orientation) {
            tempFunctionality.setOrientation(orientation);
            return this;
        }

        public DocReaderFunctionalityBuilder setShowCaptureButton(boolean showCaptureButton) {
            tempFunctionality.setShowCaptureButton(showCaptureButton);
            return this;
        }

        /**
         * Sets the delay, counted from document detection, before the capture button is shown
         */
        public DocReaderFunctionalityBuilder setShowCaptureButtonDelayFromDetect(long showCaptureButtonDelayFromDetect) {
            tempFunctionality.setShowCaptureButtonDelayFromDetect(showCaptureButtonDelayFromDetect);
            return this;
        }

        public DocReaderFunctionalityBuilder setShowChangeFrameButton(boolean showChangeFrameButton) {
            tempFunctionality.setShowChangeFrameButton(showChangeFrameButton);
            return this;
        }

        public DocReaderFunctionalityBuilder setShowSkipNextPageButton(boolean showSkipNextPageButton) {
            tempFunctionality.setShowSkipNextPageButton(showSkipNextPageButton);
            return this;
        }

        public DocReaderFunctionalityBuilder setShowTorchButton(boolean showTorchButton) {
            tempFunctionality.setShowTorchButton(showTorchButton);
            return this;
        }

        public DocReaderFunctionalityBuilder setSkipFocusingFrames(boolean skipFocusingFrames) {
            tempFunctionality.setSkipFocusingFrames(skipFocusingFrames);
            return this;
        }

        public DocReaderFunctionalityBuilder setVideoCaptureMotionControl(boolean videoCaptureMotionControl) {
            tempFunctionality.setVideoCaptureMotionControl(videoCaptureMotionControl);
            return this;
        }
    }

    // The reader's processing settings read these options under the names below.

    public String getDeviceName() {
        return getBtDeviceName();
    }

    public boolean isCameraCaptureOn() {
        return isShowCaptureButton();
    }

    /**
     * Backed by the camera-switch-button flag, so setting that flag also changes what this
     * returns.
     */
    public boolean isMultiPageAllowed() {
        return isShowCameraSwitchButton();
    }

    public boolean isFlashNotRestricted() {
        return isCameraTorchCheckDisabled();
    }

    public boolean isAutoFocusEnabled() {
        return isSkipFocusingFrames();
    }

    /**
     * Orientation 0 follows the device; any other value fixes the screen.
     */
    public boolean isAutoRotateEnabled() {
        // isRotationEnabled returns this same result and isOrientationLocked its negation; for
        // example orientation 2 gives false here and true for the lock.
        return getOrientation() == 0;
    }

    public boolean isRotationEnabled() {
        return isAutoRotateEnabled();
    }

    public boolean isOrientationLocked() {
        return !isAutoRotateEnabled();
    }

    /**
     * Returns the orientation number unchanged, so orientation 2 yields index 2.
     */
    public int getThemeIndex() {
        return getOrientation();
    }

    public boolean isAutoSnapEnabled() {
        return isPictureOnBoundsReady();
    }

    public boolean isTorchEnabled() {
        return isShowTorchButton();
    }

    /**
     * The external BLE torch is used when the authenticator is turned on, which needs its library.
     */
    public boolean isAutoTorchEnabled() {
        return isUseAuthenticator();
    }

    /**
     * Returns the same list object as getExcludedCamera2Models, not a copy.
     */
    public List<String> getBlacklist() {
        return getExcludedCamera2Models();
    }

    public boolean isVideoCaptureEnabled() {
        return isDoRecordProcessingVideo();
    }

    public boolean isVibrationEnabled() {
        return isVideoCaptureMotionControl();
    }

    public boolean isDebugEnabled() {
        return isDisplayMetaData();
    }

    public int getCaptureModeValue() {
        return getCaptureMode();
    }

    /**
     * No camera is forced by these settings, so the default one is chosen.
     */
    public Integer getCameraIdOverride() {
        // Returns null whatever the other fields hold.
        return null;
    }

    public Integer getFrameWidthOverride() {
        return getPreviewWidth();
    }

    public Integer getFrameHeightOverride() {
        return getPreviewHeight();
    }

    /**
     * Same value as getShowCaptureButtonDelayFromDetect, 5 on a fresh instance.
     */
    public long getCaptureDelayValue() {
        return getShowCaptureButtonDelayFromDetect();
    }

    /**
     * Same value as getShowCaptureButtonDelayFromStart, 10 on a fresh instance.
     */
    public long getTimeoutValue() {
        return getShowCaptureButtonDelayFromStart();
    }

    public float getScaleFactorValue() {
        return getZoomFactor();
    }

    /**
     * The preview shows a frame unless the camera frame is set to "none".
     */
    public boolean isCameraPreviewEnabled() {
        // Null is checked first so an unset frame counts as enabled; the match is exact and
        // case-sensitive, so None in capitals or with a leading space still enables the preview.
        return mCameraFrame == null || !mCameraFrame.equals("none");
    }
}
