/*
 * Holds one mutable set of scanner-screen appearance settings: string colors, drawables with their
 * Matrix and ScaleType, typefaces, text sizes, frame geometry, display flags, a JSON layer and
 * five key-indexed maps. Public getters read the fields, but every setter is package-private, so
 * callers outside the package change values through a Builder from newBuilder. The Builder
 * snapshots this instance into a private temporary instance, and its with-methods edit only that
 * copy. apply then copies every field back, so the original changes only when apply runs. The
 * alias getters at the end expose the same fields under other names, and some of them always
 * return null.
 */
package app.docreader.settings;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.ColorResIds;

import java.util.HashMap;

import org.json.JSONObject;

import customization.ColorKey;
import customization.FontKey;
import customization.ImageKey;

/**
 * This class contains UI-customization settings
 */

public class UiCustomization {

    /**
     * The camera and button fields below have no default and stay null until a setter or a Builder
     * copy assigns them; no Builder with-method sets any of them.
     */
    private String cameraPreviewBackgroundColor;
    private Drawable cameraSwitchButtonImage;
    private Drawable captureButtonImageDrawable;
    private Drawable changeFrameButtonCollapseImageDrawable;
    private Drawable changeFrameButtonExpandImageDrawable;
    private Drawable closeButtonDrawable;
    private Drawable torchButtonOnImageDrawable;
    private Drawable torchButtonOffImageDrawable;
    /**
     * Null until set; getElevation returns this same value.
     */
    private Float toolbarSize;

    /**
     * Held by reference: setUiCustomizationLayer and copyFields store the given JSONObject itself,
     * so a Builder's temporary copy and the original point to one object, and edits made inside it
     * show in both at once.
     */
    private JSONObject mUiCustomizationLayer;
    private String mActivityIndicatorColor;
    private Integer mActivityIndicatorSize;
    private Float mBackgroundMaskAlpha;
    private Drawable mBorderBackgroundImage;
    private Matrix mBorderBackgroundImageMatrix;
    private ImageView.ScaleType mBorderBackgroundImageScaleType;
    private String mCameraFrameActiveColor;
    private Integer mCameraFrameBorderWidth;
    private Float mCameraFrameCornerRadius;
    private String mCameraFrameDefaultColor;
    private Float mCameraFrameLandscapeAspectRatio;
    /**
     * Set to Paint.Cap.ROUND by the constructor; getStrokeCap also reads it.
     */
    private Paint.Cap cameraFrameLineCap;
    private Integer mCameraFrameLineLength;
    private Float mCameraFramePortraitAspectRatio;
    private Float mCameraFramePositionMultiplier;
    private Integer mCameraFrameShapeType;
    private Integer mCameraFrameWidthOffset;
    /**
     * copyFields passes this same SpannableString object between instances, and getStyledText
     * returns it.
     */
    private SpannableString mCustomLabelValue;
    private Float mCustomStatusPositionMultiplier;
    private Float mCustomLivenessPositionMultiplier;
    private Drawable mHelpAnimationImage;
    private Matrix mHelpAnimationImageMatrix;
    private ImageView.ScaleType mHelpAnimationImageScaleType;
    private Drawable mMultipageAnimationBackImage;
    private Matrix mMultipageAnimationBackImageMatrix;
    private ImageView.ScaleType mMultipageAnimationBackImageScaleType;
    private Drawable mMultipageAnimationFrontImage;
    private Matrix mMultipageAnimationFrontImageMatrix;
    private ImageView.ScaleType mMultipageAnimationFrontImageScaleType;
    private String mMultipageButtonBackgroundColor;
    private String mResultStatus;
    private String mResultStatusBackgroundColor;
    private Float mResultStatusPositionMultiplier;
    private String mResultStatusTextColor;
    private Typeface mResultStatusTextFont;
    private Integer mResultStatusTextSize;
    private String mStatus;
    private String mStatusBackgroundColor;
    private Float mStatusPositionMultiplier;
    private String mStatusTextColor;
    private Typeface mStatusTextFont;
    private Integer mStatusTextSize;
    private String mTintColor;
    private Drawable mLivenessAnimationImage;
    private Matrix mLivenessAnimationImageMatrix;
    private ImageView.ScaleType mLivenessAnimationImageScaleType;
    /**
     * The constructor sets these flags to true, except mShowHelpAnimation, which keeps Java's
     * default false until the setter or withShowHelpAnimation changes it.
     */
    private boolean mShowBackgroundMask;
    private boolean mShowHelpAnimation;
    private boolean mShowNextPageAnimation;
    private boolean mShowResultStatusMessages;
    private boolean mShowStatusMessages;

    /**
     * Values are color resource ids widened from int to long and seeded by initColors; setColors
     * stores a copy of the given map, while getColors and getColorMap hand out this live map.
     */
    private HashMap<ColorKey, Long> colors;
    private HashMap<FontKey, Typeface> typefaces;
    /**
     * Integer values per FontKey, exposed by getFonts and getFontResourceMap; setFonts stores a
     * copy, and text sizes live in the separate fontSizes map.
     */
    private HashMap<FontKey, Integer> fonts;
    /**
     * Unlike the other four maps, setImages keeps the map it is given rather than a copy, so after
     * newBuilder the temporary copy and the original share this one map, and entries put into it
     * reach the original without apply.
     */
    private HashMap<ImageKey, Drawable> images;
    private HashMap<FontKey, Integer> fontSizes;

    /**
     * Defaults: status and result messages shown, background mask shown at alpha 0.3, frame shape
     * 0, line length 25, corner radius 10.0, ROUND caps, and both custom multipliers 1.0; the
     * other non-map fields start null or false.
     */
    public UiCustomization() {
        mShowStatusMessages    = true;
        mShowResultStatusMessages = true;
        mCameraFrameShapeType = 0;
        mShowNextPageAnimation = true;
        mShowBackgroundMask = true;
        mCameraFrameLineLength = 25;
        mBackgroundMaskAlpha = 0.3F;
        mCameraFrameCornerRadius = 10.0F;
        cameraFrameLineCap = Paint.Cap.ROUND;
        // Chained assignment gives both multipliers 1.0F, which getViewScaleFactor then returns by
        // default.
        mCustomStatusPositionMultiplier = mCustomLivenessPositionMultiplier = 1.0F;
        // The maps must exist before initColors runs, since it writes into colors; calling it
        // earlier would throw NullPointerException.
        colors = new HashMap<>();
        fonts = new HashMap<>();
        fontSizes = new HashMap<>();
        typefaces = new HashMap<>();
        images = new HashMap<>();
        initColors();
    }

    /**
     * Seeds eight entries for the RFID processing screen keys, casting each int resource id to
     * long to fit the map's Long values; colorResA is reused for the progress label text, the
     * progress bar and the loading bar. A Builder's temporary instance runs this too, but
     * copyFields then replaces its map with a copy of the source map.
     */
    private void initColors() {
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_BACKGROUND,
                (long) ColorResIds.colorResB
        );
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                (long) android.R.color.white
        );
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                (long) android.R.color.black
        );
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                (long) ColorResIds.colorResA
        );
        colors.put(ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_BAR, (long) ColorResIds.colorResA);
        colors.put(ColorKey.RFID_PROCESSING_SCREEN_LOADING_BAR, (long) ColorResIds.colorResA);
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND,
                (long) android.R.color.transparent
        );
        colors.put(
                ColorKey.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT,
                (long) ColorResIds.colorResC
        );
    }

    /**
     * 1.0F by default; getViewScaleFactor returns it.
     */
    public Float getCustomStatusPositionMultiplier() {
        return mCustomStatusPositionMultiplier;
    }

    /**
     * No Builder with-method calls this, so only code in this package can change the line cap.
     */
    void setCameraFrameLineCap(Paint.Cap cap) {
        cameraFrameLineCap = cap;
    }

    void setTorchButtonOffImageDrawable(Drawable torchButtonOffImageDrawable) {
        this.torchButtonOffImageDrawable = torchButtonOffImageDrawable;
    }

    /**
     * Returns the live map, not a copy; puts made through it change this instance directly,
     * outside any Builder.
     */
    public HashMap<FontKey, Integer> getFontSizes() {
        return fontSizes;
    }

    void setCameraFrameLineLength(Integer cameraFrameLineLength) {
        mCameraFrameLineLength = cameraFrameLineLength;
    }

    void setTorchButtonOnImageDrawable(Drawable torchButtonOnImageDrawable) {
        this.torchButtonOnImageDrawable = torchButtonOnImageDrawable;
    }

    public HashMap<FontKey, Integer> getFonts() {
        return fonts;
    }

    void setCameraFrameWidthOffset(Integer cameraFrameWidthOffset) {
        mCameraFrameWidthOffset = cameraFrameWidthOffset;
    }

    /**
     * Copies the entries into a new HashMap, so later changes to the caller's map do not show
     * here, though the Typeface values are shared; a null argument throws NullPointerException
     * from the HashMap copy constructor.
     */
    void setTypefaces(HashMap<FontKey, Typeface> typefaces) {
        this.typefaces = new HashMap<>(typefaces);
    }

    public Drawable getHelpAnimationImage() {
        return mHelpAnimationImage;
    }

    void setCameraFramePortraitAspectRatio(Float cameraFramePortraitAspectRatio) {
        mCameraFramePortraitAspectRatio = cameraFramePortraitAspectRatio;
    }

    void setUiCustomizationLayer(JSONObject jsonObject) {
        mUiCustomizationLayer = jsonObject;
    }

    public Matrix getHelpAnimationImageMatrix() {
        return mHelpAnimationImageMatrix;
    }

    /**
     * The constructor sets 0; no Builder with-method changes it.
     */
    void setCameraFrameShapeType(Integer cameraFrameShapeType) {
        mCameraFrameShapeType = cameraFrameShapeType;
    }

    public ImageView.ScaleType getHelpAnimationImageScaleType() {
        return mHelpAnimationImageScaleType;
    }

    void setCameraFramePositionMultiplier(Float cameraFramePositionMultiplier) {
        mCameraFramePositionMultiplier = cameraFramePositionMultiplier;
    }

    /**
     * Live map, which can be the same object a Builder's temporary copy holds, as the images field
     * shows.
     */
    public HashMap<ImageKey, Drawable> getImages() {
        return images;
    }

    /**
     * getBackgroundColor and getOverlayColor both return this value.
     */
    void setCameraPreviewBackgroundColor(String cameraPreviewBackgroundColor) {
        this.cameraPreviewBackgroundColor = cameraPreviewBackgroundColor;
    }

    public Drawable getLivenessAnimationImage() {
        return mLivenessAnimationImage;
    }

    void setCameraSwitchButtonImage(Drawable cameraSwitchButtonImage) {
        this.cameraSwitchButtonImage = cameraSwitchButtonImage;
    }

    public Matrix getLivenessAnimationImageMatrix() {
        return mLivenessAnimationImageMatrix;
    }

    void setCaptureButtonImageDrawable(Drawable captureButtonImageDrawable) {
        this.captureButtonImageDrawable = captureButtonImageDrawable;
    }

    public ImageView.ScaleType getLivenessAnimationImageScaleType() {
        return mLivenessAnimationImageScaleType;
    }

    void setChangeFrameButtonCollapseImageDrawable(Drawable changeFrameButtonCollapseImageDrawable) {
        this.changeFrameButtonCollapseImageDrawable = changeFrameButtonCollapseImageDrawable;
    }

    /**
     * Set to 1.0F together with the status multiplier in the constructor; no alias getter returns
     * it.
     */
    public Float getCustomLivenessPositionMultiplier() {
        return mCustomLivenessPositionMultiplier;
    }

    void setChangeFrameButtonExpandImageDrawable(Drawable changeFrameButtonExpandImageDrawable) {
        this.changeFrameButtonExpandImageDrawable = changeFrameButtonExpandImageDrawable;
    }

    public Drawable getMultipageAnimationBackImage() {
        return mMultipageAnimationBackImage;
    }

    void setCloseButtonDrawable(Drawable closeButtonDrawable) {
        this.closeButtonDrawable = closeButtonDrawable;
    }

    public Matrix getMultipageAnimationBackImageMatrix() {
        return mMultipageAnimationBackImageMatrix;
    }

    /**
     * Replaces the whole map with a copy of the argument, so the seeded default entries survive
     * only if the argument carries them.
     */
    void setColors(HashMap<ColorKey, Long> colors) {
        this.colors = new HashMap<>(colors);
    }

    public ImageView.ScaleType getMultipageAnimationBackImageScaleType() {
        return mMultipageAnimationBackImageScaleType;
    }

    void setCustomLabelValue(SpannableString customLabelValue) {
        mCustomLabelValue = customLabelValue;
    }

    public Drawable getMultipageAnimationFrontImage() {
        return mMultipageAnimationFrontImage;
    }

    void setCustomStatusPositionMultiplier(Float customStatusPositionMultiplier) {
        mCustomStatusPositionMultiplier = customStatusPositionMultiplier;
    }

    public Matrix getMultipageAnimationFrontImageMatrix() {
        return mMultipageAnimationFrontImageMatrix;
    }

    public ImageView.ScaleType getMultipageAnimationFrontImageScaleType() {
        return mMultipageAnimationFrontImageScaleType;
    }

    /**
     * Stores a copy, like setFonts, so a map passed in is not held.
     */
    void setFontSizes(HashMap<FontKey, Integer> fontsizes) {
        fontSizes = new HashMap<>(fontsizes);
    }

    public String getMultipageButtonBackgroundColor() {
        return mMultipageButtonBackgroundColor;
    }

    void setFonts(HashMap<FontKey, Integer> fonts) {
        this.fonts = new HashMap<>(fonts);
    }

    public String getResultStatus() {
        return mResultStatus;
    }

    void setHelpAnimationImage(Drawable helpAnimationImage) {
        mHelpAnimationImage = helpAnimationImage;
    }

    public String getResultStatusBackgroundColor() {
        return mResultStatusBackgroundColor;
    }

    void setHelpAnimationImageMatrix(Matrix helpAnimationImageMatrix) {
        mHelpAnimationImageMatrix = helpAnimationImageMatrix;
    }

    public Float getResultStatusPositionMultiplier() {
        return mResultStatusPositionMultiplier;
    }

    void setHelpAnimationImageScaleType(ImageView.ScaleType scaleType) {
        mHelpAnimationImageScaleType = scaleType;
    }

    public String getResultStatusTextColor() {
        return mResultStatusTextColor;
    }

    /**
     * Stores the given map itself; a null argument is accepted, and getImages and getDrawables
     * then return null.
     */
    void setImages(HashMap<ImageKey, Drawable> images) {
        this.images = images;
    }

    public Typeface getResultStatusTextFont() {
        return mResultStatusTextFont;
    }

    void setLivenessAnimationImage(Drawable livenessAnimationImage) {
        mLivenessAnimationImage = livenessAnimationImage;
    }

    public Integer getResultStatusTextSize() {
        return mResultStatusTextSize;
    }

    void setLivenessAnimationImageMatrix(Matrix livenessAnimationImageMatrix) {
        mLivenessAnimationImageMatrix = livenessAnimationImageMatrix;
    }

    public String getStatus() {
        return mStatus;
    }

    void setLivenessAnimationImageScaleType(ImageView.ScaleType scaleType) {
        mLivenessAnimationImageScaleType = scaleType;
    }

    public String getStatusBackgroundColor() {
        return mStatusBackgroundColor;
    }

    void setCustomLivenessPositionMultiplier(Float customLivenessPositionMultiplier) {
        mCustomLivenessPositionMultiplier = customLivenessPositionMultiplier;
    }

    /**
     * Each call snapshots the current values into a new Builder. Since apply copies every field,
     * two builders opened on one instance overwrite each other: whichever applies last sets all
     * fields and undoes the other's changes.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public Float getStatusPositionMultiplier() {
        return mStatusPositionMultiplier;
    }

    void setMultipageAnimationBackImage(Drawable multipageAnimationBackImage) {
        mMultipageAnimationBackImage = multipageAnimationBackImage;
    }

    public String getActivityIndicatorColor() {
        return mActivityIndicatorColor;
    }

    public String getStatusTextColor() {
        return mStatusTextColor;
    }

    void setMultipageAnimationBackImageMatrix(Matrix multipageAnimationBackImageMatrix) {
        mMultipageAnimationBackImageMatrix = multipageAnimationBackImageMatrix;
    }

    public Integer getActivityIndicatorSize() {
        return mActivityIndicatorSize;
    }

    public Typeface getStatusTextFont() {
        return mStatusTextFont;
    }

    void setMultipageAnimationBackImageScaleType(ImageView.ScaleType scaleType) {
        mMultipageAnimationBackImageScaleType = scaleType;
    }

    public Float getBackgroundMaskAlpha() {
        return mBackgroundMaskAlpha;
    }

    public Integer getStatusTextSize() {
        return mStatusTextSize;
    }

    void setMultipageAnimationFrontImage(Drawable multipageAnimationFrontImage) {
        mMultipageAnimationFrontImage = multipageAnimationFrontImage;
    }

    public Drawable getBorderBackgroundImage() {
        return mBorderBackgroundImage;
    }

    public String getTintColor() {
        return mTintColor;
    }

    void setMultipageAnimationFrontImageMatrix(Matrix multipageAnimationFrontImageMatrix) {
        mMultipageAnimationFrontImageMatrix = multipageAnimationFrontImageMatrix;
    }

    public Matrix getBorderBackgroundImageMatrix() {
        return mBorderBackgroundImageMatrix;
    }

    public Float getToolbarSize() {
        return toolbarSize;
    }

    void setMultipageAnimationFrontImageScaleType(ImageView.ScaleType scaleType) {
        mMultipageAnimationFrontImageScaleType = scaleType;
    }

    public ImageView.ScaleType getBorderBackgroundImageScaleType() {
        return mBorderBackgroundImageScaleType;
    }

    public Drawable getTorchButtonOffImageDrawable() {
        return torchButtonOffImageDrawable;
    }

    void setMultipageButtonBackgroundColor(String multipageButtonBackgroundColor) {
        mMultipageButtonBackgroundColor = multipageButtonBackgroundColor;
    }

    public String getCameraFrameActiveColor() {
        return mCameraFrameActiveColor;
    }

    public Drawable getTorchButtonOnImageDrawable() {
        return torchButtonOnImageDrawable;
    }

    void setResultStatus(String resultStatus) {
        mResultStatus = resultStatus;
    }

    public Integer getCameraFrameBorderWidth() {
        return mCameraFrameBorderWidth;
    }

    public HashMap<FontKey, Typeface> getTypefaces() {
        return typefaces;
    }

    void setResultStatusBackgroundColor(String resultStatusBackgroundColor) {
        mResultStatusBackgroundColor = resultStatusBackgroundColor;
    }

    public Float getCameraFrameCornerRadius() {
        return mCameraFrameCornerRadius;
    }

    public JSONObject getUiCustomizationLayer() {
        return mUiCustomizationLayer;
    }

    void setResultStatusPositionMultiplier(Float resultStatusPositionMultiplier) {
        mResultStatusPositionMultiplier = resultStatusPositionMultiplier;
    }

    public String getCameraFrameDefaultColor() {
        return mCameraFrameDefaultColor;
    }

    /**
     * Feeds three aliases: shouldHideOverlay and isBorderHidden return its negation, and
     * isShadowEnabled returns it as is.
     */
    public boolean isShowBackgroundMask() {
        return mShowBackgroundMask;
    }

    void setResultStatusTextColor(String resultStatusTextColor) {
        mResultStatusTextColor = resultStatusTextColor;
    }

    public Float getCameraFrameLandscapeAspectRatio() {
        return mCameraFrameLandscapeAspectRatio;
    }

    /**
     * False by default; isAnimationEnabled returns it.
     */
    public boolean isShowHelpAnimation() {
        return mShowHelpAnimation;
    }

    void setResultStatusTextFont(Typeface resultStatusTextFont) {
        mResultStatusTextFont = resultStatusTextFont;
    }

    public Paint.Cap getCameraFrameLineCap() {
        return cameraFrameLineCap;
    }

    public boolean isShowNextPageAnimation() {
        return mShowNextPageAnimation;
    }

    void setResultStatusTextSize(Integer resultStatusTextSize) {
        mResultStatusTextSize = resultStatusTextSize;
    }

    public Integer getCameraFrameLineLength() {
        return mCameraFrameLineLength;
    }

    public boolean isShowResultStatusMessages() {
        return mShowResultStatusMessages;
    }

    void setShowBackgroundMask(boolean showBackgroundMask) {
        mShowBackgroundMask = showBackgroundMask;
    }

    public Integer getCameraFrameWidthOffset() {
        return mCameraFrameWidthOffset;
    }

    public boolean isShowStatusMessages() {
        return mShowStatusMessages;
    }

    void setShowHelpAnimation(boolean showHelpAnimation) {
        mShowHelpAnimation = showHelpAnimation;
    }

    public Float getCameraFramePortraitAspectRatio() {
        return mCameraFramePortraitAspectRatio;
    }

    void setActivityIndicatorColor(String activityIndicatorColor) {
        mActivityIndicatorColor = activityIndicatorColor;
    }

    void setShowNextPageAnimation(boolean showNextPageAnimation) {
        mShowNextPageAnimation = showNextPageAnimation;
    }

    public Integer getCameraFrameShapeType() {
        return mCameraFrameShapeType;
    }

    void setActivityIndicatorSize(Integer activityIndicatorSize) {
        mActivityIndicatorSize = activityIndicatorSize;
    }

    void setShowResultStatusMessages(boolean showResultStatusMessages) {
        mShowResultStatusMessages = showResultStatusMessages;
    }

    public Float getCameraFramePositionMultiplier() {
        return mCameraFramePositionMultiplier;
    }

    /**
     * No range check: any Float, null included, is stored.
     */
    void setBackgroundMaskAlpha(Float backgroundMaskAlpha) {
        mBackgroundMaskAlpha = backgroundMaskAlpha;
    }

    void setShowStatusMessages(boolean showStatusMessages) {
        mShowStatusMessages = showStatusMessages;
    }

    public String getCameraPreviewBackgroundColor() {
        return cameraPreviewBackgroundColor;
    }

    void setBorderBackgroundImage(Drawable borderBackgroundImage) {
        mBorderBackgroundImage = borderBackgroundImage;
    }

    void setStatus(String status) {
        mStatus = status;
    }

    public Drawable getCameraSwitchButtonImage() {
        return cameraSwitchButtonImage;
    }

    void setBorderBackgroundImageMatrix(Matrix borderBackgroundImageMatrix) {
        mBorderBackgroundImageMatrix = borderBackgroundImageMatrix;
    }

    void setStatusBackgroundColor(String statusBackgroundColor) {
        mStatusBackgroundColor = statusBackgroundColor;
    }

    public Drawable getCaptureButtonImageDrawable() {
        return captureButtonImageDrawable;
    }

    void setBorderBackgroundImageScaleType(ImageView.ScaleType scaleType) {
        mBorderBackgroundImageScaleType = scaleType;
    }

    void setStatusPositionMultiplier(Float statusPositionMultiplier) {
        mStatusPositionMultiplier = statusPositionMultiplier;
    }

    public Drawable getChangeFrameButtonCollapseImageDrawable() {
        return changeFrameButtonCollapseImageDrawable;
    }

    void setCameraFrameActiveColor(String cameraFrameActiveColor) {
        mCameraFrameActiveColor = cameraFrameActiveColor;
    }

    void setStatusTextColor(String statusTextColor) {
        mStatusTextColor = statusTextColor;
    }

    public Drawable getChangeFrameButtonExpandImageDrawable() {
        return changeFrameButtonExpandImageDrawable;
    }

    void setCameraFrameBorderWidth(Integer cameraFrameBorderWidth) {
        mCameraFrameBorderWidth = cameraFrameBorderWidth;
    }

    void setStatusTextFont(Typeface statusTextFont) {
        mStatusTextFont = statusTextFont;
    }

    public Drawable getCloseButtonDrawable() {
        return closeButtonDrawable;
    }

    void setCameraFrameCornerRadius(Float cameraFrameCornerRadius) {
        mCameraFrameCornerRadius = cameraFrameCornerRadius;
    }

    void setStatusTextSize(Integer statusTextSize) {
        mStatusTextSize = statusTextSize;
    }

    /**
     * Live map holding the seeded defaults plus any entries set later.
     */
    public HashMap<ColorKey, Long> getColors() {
        return colors;
    }

    void setCameraFrameDefaultColor(String cameraFrameDefaultColor) {
        mCameraFrameDefaultColor = cameraFrameDefaultColor;
    }

    void setTintColor(String tintColor) {
        mTintColor = tintColor;
    }

    public SpannableString getCustomLabelValue() {
        return mCustomLabelValue;
    }

    void setCameraFrameLandscapeAspectRatio(Float cameraFrameLandscapeAspectRatio) {
        mCameraFrameLandscapeAspectRatio = cameraFrameLandscapeAspectRatio;
    }

    void setToolbarSize(Float toolbarSize) {
        this.toolbarSize = toolbarSize;
    }

    /**
     * The {@link Builder} method wrapper that allows the user to apply complex changes
     * to customization settings referenced by the wrapping {@link UiCustomization} object.
     */
    public static class Builder {

        /**
         * The instance that apply writes back into, held by reference, so it is the same object
         * newBuilder was called on.
         */
        private UiCustomization customizationInstance;

        /*
         * The {@link Builder} method wrapper owns a temporary {@link UiCustomization} object
         * in order to not affect the openned instance until all the changes are applied.
         * */
        private UiCustomization tempCustomization;

        /**
         * {@link Builder} instances are not created directly by user.
         * Instead, we invoke method <source>newBuilder</source> of {@link UiCustomization} class.
         */
        Builder(UiCustomization customizationInstance) {
            this.customizationInstance = customizationInstance;
            // The fresh instance first gets constructor defaults and seeded colors, then
            // copyFields overwrites every field with the source's values, making an exact
            // snapshot; colors, fonts, typefaces and fontSizes become new map copies, while images
            // stays the same map.
            this.tempCustomization = new UiCustomization();
            copyFields(this.tempCustomization, this.customizationInstance);
        }

        /**
         * Applies all the changes in the temporary customization object,
         * making them appear in the original one.
         */
        public void apply() {
            // Copies every field, changed or not, from the temporary copy to the original, so a
            // value the original got elsewhere after this Builder was created is replaced by the
            // snapshot value. The Builder stays usable afterwards, but later with-calls need
            // another apply. The four copied maps become fresh copies, so the original shares none
            // of them with the temporary copy.
            copyFields(this.customizationInstance, this.tempCustomization);
        }

        /**
         * Copies all the fields from one customization object to another
         *
         * @param to   Customization object, which fields will be set
         * @param from Customization object, which fields will be used by 'to' instance
         */
        private static void copyFields(UiCustomization to, UiCustomization from) {
            // Reads each getter of from and calls the matching package-private setter of to,
            // covering each field declared in the class; a field added to the class stays out of
            // snapshots and apply unless a pair is added here. Order does not matter, since no
            // setter reads another field.
            to.setCustomLabelValue(from.getCustomLabelValue());
            to.setActivityIndicatorColor(from.getActivityIndicatorColor());
            to.setActivityIndicatorSize(from.getActivityIndicatorSize());
            to.setBackgroundMaskAlpha(from.getBackgroundMaskAlpha());

            to.setBorderBackgroundImage(from.getBorderBackgroundImage());
            to.setBorderBackgroundImageMatrix(from.getBorderBackgroundImageMatrix());
            to.setBorderBackgroundImageScaleType(from.getBorderBackgroundImageScaleType());
            to.setCameraFrameActiveColor(from.getCameraFrameActiveColor());
            to.setCameraFrameBorderWidth(from.getCameraFrameBorderWidth());
            to.setCameraFrameCornerRadius(from.getCameraFrameCornerRadius());
            to.setCameraFrameDefaultColor(from.getCameraFrameDefaultColor());
            to.setCameraFrameLandscapeAspectRatio(from.getCameraFrameLandscapeAspectRatio());
            to.setCameraFrameLineCap(from.getCameraFrameLineCap());
            to.setCameraFrameLineLength(from.getCameraFrameLineLength());
            to.setCameraFramePortraitAspectRatio(from.getCameraFramePortraitAspectRatio());
            to.setCameraFrameShapeType(from.getCameraFrameShapeType());
            to.setCameraFramePositionMultiplier(from.getCameraFramePositionMultiplier());
            to.setCameraFrameWidthOffset(from.getCameraFrameWidthOffset());
            to.setCustomStatusPositionMultiplier(from.getCustomStatusPositionMultiplier());

            to.setHelpAnimationImage(from.getHelpAnimationImage());
            to.setHelpAnimationImageMatrix(from.getHelpAnimationImageMatrix());
            to.setHelpAnimationImageScaleType(from.getHelpAnimationImageScaleType());

            to.setMultipageAnimationBackImage(from.getMultipageAnimationBackImage());
            to.setMultipageAnimationBackImageMatrix(from.getMultipageAnimationBackImageMatrix());
            to.setMultipageAnimationBackImageScaleType(from.getMultipageAnimationBackImageScaleType());
            to.setMultipageAnimationFrontImage(from.getMultipageAnimationFrontImage());
            to.setMultipageAnimationFrontImageMatrix(from.getMultipageAnimationFrontImageMatrix());
            to.setMultipageAnimationFrontImageScaleType(from.getMultipageAnimationFrontImageScaleType());
            to.setMultipageButtonBackgroundColor(from.getMultipageButtonBackgroundColor());

            to.setResultStatus(from.getResultStatus());
            to.setResultStatusBackgroundColor(from.getResultStatusBackgroundColor());
            to.setShowResultStatusMessages(from.isShowResultStatusMessages());
            to.setResultStatusPositionMultiplier(from.getResultStatusPositionMultiplier());
            to.setResultStatusTextColor(from.getResultStatusTextColor());
            to.setResultStatusTextFont(from.getResultStatusTextFont());
            to.setResultStatusTextSize(from.getResultStatusTextSize());

            to.setStatus(from.getStatus());
            to.setShowBackgroundMask(from.isShowBackgroundMask());
            to.setShowHelpAnimation(from.isShowHelpAnimation());
            to.setShowNextPageAnimation(from.isShowNextPageAnimation());
            to.setShowStatusMessages(from.isShowStatusMessages());
            to.setStatusPositionMultiplier(from.getStatusPositionMultiplier());
            to.setStatusTextColor(from.getStatusTextColor());
            to.setStatusBackgroundColor(from.getStatusBackgroundColor());
            to.setStatusTextFont(from.getStatusTextFont());
            to.setStatusTextSize(from.getStatusTextSize());
            to.setTintColor(from.getTintColor());
            to.setLivenessAnimationImage(from.getLivenessAnimationImage());
            to.setCustomLivenessPositionMultiplier(from.getCustomLivenessPositionMultiplier());
            to.setLivenessAnimationImageScaleType(from.getLivenessAnimationImageScaleType());
            to.setLivenessAnimationImageMatrix(from.getLivenessAnimationImageMatrix());

            to.setTorchButtonOnImageDrawable(from.getTorchButtonOnImageDrawable());
            to.setTorchButtonOffImageDrawable(from.getTorchButtonOffImageDrawable());
            to.setCloseButtonDrawable(from.getCloseButtonDrawable());
            to.setCaptureButtonImageDrawable(from.getCaptureButtonImageDrawable());
            to.setChangeFrameButtonCollapseImageDrawable(from.getChangeFrameButtonCollapseImageDrawable());
            to.setChangeFrameButtonExpandImageDrawable(from.getChangeFrameButtonExpandImageDrawable());
            to.setCameraSwitchButtonImage(from.getCameraSwitchButtonImage());
            to.setToolbarSize(from.getToolbarSize());

            to.setUiCustomizationLayer(from.getUiCustomizationLayer());

            to.setCameraPreviewBackgroundColor(from.getCameraPreviewBackgroundColor());
            // setColors, setFonts, setTypefaces and setFontSizes copy their maps, but setImages
            // takes the map as is, so images ends up shared between to and from.
            to.setColors(from.getColors());
            to.setFonts(from.getFonts());
            to.setTypefaces(from.getTypefaces());
            to.setImages(from.getImages());
            to.setFontSizes(from.getFontSizes());
        }

        /**
         * The method to change the mBackgroundMaskAlpha.
         *
         * @param backgroundMaskAlpha the alpha of the background mask to be applied.
         */
        public Builder withBackgroundMaskAlpha(Float backgroundMaskAlpha) {
            // Edits only the temporary copy; the original's value, read by getBackgroundMaskAlpha
            // and getOverlayAlpha, changes only on apply. Null is accepted and passed on.
            this.tempCustomization.setBackgroundMaskAlpha(backgroundMaskAlpha);
            return this;
        }

        /**
         * The method to change the mCameraFrameActiveColor.
         *
         * @param cameraFrameActiveColor new mCameraFrameActiveColor property value.
         */
        public Builder withCameraFrameActiveColor(String cameraFrameActiveColor) {
            // The original's getCameraFrameActiveColor, and getFallbackColor, which returns it,
            // change only after apply.
            this.tempCustomization.setCameraFrameActiveColor(cameraFrameActiveColor);
            return this;
        }

        /**
         * The method to change the mCameraFrameDefaultColor.
         *
         * @param cameraFrameDefaultColor new mCameraFrameDefaultColor property value.
         */
        public Builder withCameraFrameDefaultColor(String cameraFrameDefaultColor) {
            // Reaches getCameraFrameDefaultColor and getHighlightColor only after apply.
            this.tempCustomization.setCameraFrameDefaultColor(cameraFrameDefaultColor);
            return this;
        }

        /**
         * @param resultStatusBackgroundColor The new background color of result status
         */
        public Builder withResultStatusBackgroundColor(String resultStatusBackgroundColor) {
            // Reaches getResultStatusBackgroundColor after apply; no alias getter returns this
            // value.
            tempCustomization.setResultStatusBackgroundColor(resultStatusBackgroundColor);
            return this;
        }

        /**
         * The method to change the   mResultStatusTextColor.
         *
         * @param resultStatusTextColor the new color of result status text.
         */
        public Builder withResultStatusTextColor(String resultStatusTextColor) {
            // After apply, both getSecondaryColor and getHintColor return this value.
            this.tempCustomization.setResultStatusTextColor(resultStatusTextColor);
            return this;
        }

        /**
         * The method to change the   mResultStatusTextFont.
         *
         * @param resultStatusTextFont the new typeface of result status text.
         */
        public Builder withResultStatusTextFont(Typeface resultStatusTextFont) {
            // After apply, getTitleTypeface returns it.
            this.tempCustomization.setResultStatusTextFont(resultStatusTextFont);
            return this;
        }

        /**
         * The method to change the   mResultStatusTextSize.
         *
         * @param resultStatusTextSize the new size of result status text.
         */
        public Builder withResultStatusTextSize(Integer resultStatusTextSize) {
            // After apply, getTitleTextSize returns it; null is stored as given.
            this.tempCustomization.setResultStatusTextSize(resultStatusTextSize);
            return this;
        }

        /**
         * The method to change the   mShowBackgroundMask.
         *
         * @param showBackgroundMask new mShowBackgroundMask property value.
         */
        public Builder withShowBackgroundMask(boolean showBackgroundMask) {
            // After apply, this changes three aliases at once: passing false makes
            // shouldHideOverlay and isBorderHidden true and isShadowEnabled false.
            this.tempCustomization.setShowBackgroundMask(showBackgroundMask);
            return this;
        }

        /**
         * The method to change the   mShowHelpAnimation.
         *
         * @param showHelpAnimation new mShowHelpAnimation property value.
         */
        public Builder withShowHelpAnimation(boolean showHelpAnimation) {
            // The only route outside the package to turn on the help animation, which defaults to
            // false; isAnimationEnabled follows it after apply.
            this.tempCustomization.setShowHelpAnimation(showHelpAnimation);
            return this;
        }

        /**
         * The method to change the   mStatusTextColor.
         *
         * @param statusTextColor the color of new custom status text value.
         */
        public Builder withStatusTextColor(String statusTextColor) {
            // After apply, getTextColor, getDefaultTextColor and getPrimaryTextColor all return
            // this value.
            this.tempCustomization.setStatusTextColor(statusTextColor);
            return this;
        }

        /**
         * The method to change the   mStatusTextFont.
         *
         * @param statusTextFont the font of new custom status text value.
         */
        public Builder withStatusTextFont(Typeface statusTextFont) {
            // After apply, getBodyTypeface returns it.
            this.tempCustomization.setStatusTextFont(statusTextFont);
            return this;
        }

        /**
         * The method to change the   mStatusTextSize.
         *
         * @param statusTextSize the size of new custom status text value.
         */
        public Builder withStatusTextSize(Integer statusTextSize) {
            // After apply, getBodyTextSize and getTextSizeValue both return it.
            this.tempCustomization.setStatusTextSize(statusTextSize);
            return this;
        }
    }

    // The reader's style helper reads these settings under the names below. Options these
    // settings do not hold answer null, so the helper keeps its defaults.

    public HashMap<ColorKey, Long> getColorMap() {
        // Returns the live colors map, not a copy, so entries the caller puts into it change this
        // instance.
        return getColors();
    }

    /**
     * Returns the images map, which may be shared with a Builder's temporary copy.
     */
    public HashMap<ImageKey, Drawable> getDrawables() {
        return getImages();
    }

    public HashMap<FontKey, Typeface> getTypefaceMap() {
        return getTypefaces();
    }

    /**
     * Returns the resource-id map held in fonts; sizes come from getTextSizeMap instead.
     */
    public HashMap<FontKey, Integer> getFontResourceMap() {
        return getFonts();
    }

    public HashMap<FontKey, Integer> getTextSizeMap() {
        return getFontSizes();
    }

    /**
     * Same JSONObject instance the field holds, or null when none was set.
     */
    public JSONObject getUiConfigJson() {
        return getUiCustomizationLayer();
    }

    public SpannableString getStyledText() {
        return getCustomLabelValue();
    }

    /**
     * Three names for one value: getTextColor, getDefaultTextColor and getPrimaryTextColor all
     * return the status text color, which is null until set.
     */
    public String getTextColor() {
        return getStatusTextColor();
    }

    public String getDefaultTextColor() {
        return getStatusTextColor();
    }

    public String getPrimaryTextColor() {
        return getStatusTextColor();
    }

    /**
     * getSecondaryColor and getHintColor both return the result status text color.
     */
    public String getSecondaryColor() {
        return getResultStatusTextColor();
    }

    public String getHintColor() {
        return getResultStatusTextColor();
    }

    public String getAccentColor() {
        return getTintColor();
    }

    /**
     * getBackgroundColor and getOverlayColor both return the camera preview background color.
     */
    public String getBackgroundColor() {
        return getCameraPreviewBackgroundColor();
    }

    public String getOverlayColor() {
        return getCameraPreviewBackgroundColor();
    }

    /**
     * Shadow color comes from the status background color, not from any mask setting.
     */
    public String getShadowColor() {
        return getStatusBackgroundColor();
    }

    /**
     * Highlight maps to the frame's default color, and fallback below maps to its active color.
     */
    public String getHighlightColor() {
        return getCameraFrameDefaultColor();
    }

    public String getFallbackColor() {
        return getCameraFrameActiveColor();
    }

    /**
     * Body and value text sizes both come from the status text size, while the title size and
     * typeface below come from the result status fields.
     */
    public Integer getBodyTextSize() {
        return getStatusTextSize();
    }

    public Integer getTextSizeValue() {
        return getStatusTextSize();
    }

    public Typeface getBodyTypeface() {
        return getStatusTextFont();
    }

    public Integer getTitleTextSize() {
        return getResultStatusTextSize();
    }

    public Typeface getTitleTypeface() {
        return getResultStatusTextFont();
    }

    /**
     * Background mask alpha, 0.3 by default.
     */
    public Float getOverlayAlpha() {
        return getBackgroundMaskAlpha();
    }

    /**
     * With the default mask flag true, this and isBorderHidden give false, and isShadowEnabled
     * gives true.
     */
    public boolean shouldHideOverlay() {
        return !isShowBackgroundMask();
    }

    public boolean isBorderHidden() {
        return !isShowBackgroundMask();
    }

    public boolean isShadowEnabled() {
        return isShowBackgroundMask();
    }

    /**
     * Follows whether status messages are shown, which is true by default.
     */
    public boolean isTextShadowEnabled() {
        return isShowStatusMessages();
    }

    /**
     * Follows the help animation flag, which is false by default.
     */
    public boolean isAnimationEnabled() {
        return isShowHelpAnimation();
    }

    /**
     * Border width and stroke width are the same frame border width, null until set.
     */
    public Integer getBorderWidth() {
        return getCameraFrameBorderWidth();
    }

    public Integer getStrokeWidth() {
        return getCameraFrameBorderWidth();
    }

    /**
     * Stroke size is the frame line length, 25 by default, and the stroke cap is the frame line
     * cap, ROUND by default.
     */
    public Integer getStrokeSize() {
        return getCameraFrameLineLength();
    }

    public Paint.Cap getStrokeCap() {
        return getCameraFrameLineCap();
    }

    /**
     * Float radius, 10.0 by default; getCornerRadiusDp returns it rounded.
     */
    public Float getCornerRadius() {
        return getCameraFrameCornerRadius();
    }

    public Integer getCornerRadiusDp() {
        // Math.round on a float gives an int rounded half up: 10.0 gives 10, 10.4 gives 10, 10.5
        // gives 11. A null radius returns null instead of being unboxed, which would throw
        // NullPointerException.
        Float radius = getCameraFrameCornerRadius();
        return radius == null ? null : Math.round(radius);
    }

    /**
     * Padding is the frame width offset, null until set.
     */
    public Integer getPadding() {
        return getCameraFrameWidthOffset();
    }

    /**
     * Passes the landscape aspect ratio through unchanged, with no width computed;
     * getDocumentHeight does the same with the portrait ratio.
     */
    public Float getDocumentWidth() {
        return getCameraFrameLandscapeAspectRatio();
    }

    public Float getDocumentHeight() {
        return getCameraFramePortraitAspectRatio();
    }

    /**
     * Frame position multiplier, null by default, unlike getViewScaleFactor below, which returns
     * the custom status multiplier the constructor sets to 1.0.
     */
    public Float getRenderScale() {
        return getCameraFramePositionMultiplier();
    }

    public Float getViewScaleFactor() {
        return getCustomStatusPositionMultiplier();
    }

    /**
     * Returns the toolbar size as is.
     */
    public Float getElevation() {
        return getToolbarSize();
    }

    /**
     * The close and button drawables come from the close and capture button fields.
     */
    public Drawable getCloseDrawable() {
        return getCloseButtonDrawable();
    }

    public Drawable getButtonDrawable() {
        return getCaptureButtonImageDrawable();
    }

    /**
     * The background drawable, matrix and scale type come from the border background image fields,
     * and the placeholder and image trio below come from the help animation fields.
     */
    public Drawable getBackgroundDrawable() {
        return getBorderBackgroundImage();
    }

    public Matrix getBackgroundMatrix() {
        return getBorderBackgroundImageMatrix();
    }

    public ImageView.ScaleType getBackgroundScaleType() {
        return getBorderBackgroundImageScaleType();
    }

    public Drawable getPlaceholderDrawable() {
        return getHelpAnimationImage();
    }

    public Matrix getImageMatrix() {
        return getHelpAnimationImageMatrix();
    }

    public ImageView.ScaleType getImageScaleType() {
        return getHelpAnimationImageScaleType();
    }

    /**
     * The page drawable, matrix and scale type use the multipage front image fields; the back
     * image fields have no alias.
     */
    public Drawable getPageDrawable() {
        return getMultipageAnimationFrontImage();
    }

    public Matrix getPageMatrix() {
        return getMultipageAnimationFrontImageMatrix();
    }

    public ImageView.ScaleType getPageScaleType() {
        return getMultipageAnimationFrontImageScaleType();
    }

    /**
     * No field backs this getter or any below it: each returns null on every call, whatever any
     * setter or Builder apply has done.
     */
    public Drawable getButtonPressedDrawable() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public Drawable getTopDrawable() {
        return null;
    }

    public Drawable getBottomDrawable() {
        return null;
    }

    public Drawable getLeftDrawable() {
        return null;
    }

    public Drawable getRightDrawable() {
        return null;
    }

    public Drawable getCenterDrawable() {
        return null;
    }

    public Matrix getCloseMatrix() {
        return null;
    }

    public ImageView.ScaleType getCloseScaleType() {
        return null;
    }

    public Matrix getLogoMatrix() {
        return null;
    }

    public ImageView.ScaleType getLogoScaleType() {
        return null;
    }

    public Float getTextMaxWidth() {
        return null;
    }

    public Integer getDisplayMode() {
        return null;
    }

    public String getFontName() {
        return null;
    }
}
