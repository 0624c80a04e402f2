package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import app.camera.DimensionIds;
import cameraconfig.OrientationUtil;
import app.scanner.DualConstraintLayout;
import app.scanner.FrameShapeHelper;
import app.scanner.GuidelinePercent;
import app.scanner.GuidelinePercentAligned;
import app.scanner.HoloAnimationHelper;
import app.scanner.ScreenOrientationHelper;

import com.ralnevio.common.customization.CustomViewInflater;
import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;
import com.ralnevio.documentreader.api.internal.utils.ViewUtils;

import docreader.parse2.FloatRect;
import docreader.parse2.Scenario;

import java.util.List;

import org.json.JSONObject;

/**
 * This class implements UI overlay of camera for document processing.
 */
public class CameraOverlayFragment extends Fragment {

    /**
     * Interface for callback methods from the camera overlay fragment.
     */
    public interface Callbacks {
        /**
         * Calls when the view is ready.
         */
        void onViewReady();

        /**
         * Calls when a button on the camera screen is clicked.
         * @param buttonID Clicked button ID.
         */
        void onButtonClick(int buttonID);

        /**
         * Calls when a page turn state is changed.
         * @param pageTurning Current page turn state.
         */
        void onPageTurnStateChanged(boolean pageTurning);

        /**
         * Calls when the focus view is touched.
         */
        void onFocusTouch(MotionEvent motionEvent);
    }

    /**
     * Delay in milliseconds before the focus rectangle fades.
     */
    private static final int SCREEN_CLEAR_DELAY = 1000;
    private Drawable customDrawable;
    private int rootWidth;
    private int rootHeight;
    private int rootBottom;
    private int rootLeft;
    private int rootRight;
    private int rootTop;
    private int orientation;

    private ConstraintLayout uiAnimationView;
    private ConstraintLayout uiCustomLayout;
    private ConstraintLayout uiCustomBackLayout;

    private ProgressBar mProgressBar;
    private TextView mMainStatusTv;
    private TextView mMessageStatusTv;
    private TextView mCustomStatusTv;
    private TextView mMetaDataTv;

    private ImageView mFlipOutAnimationIv;
    private ImageView mFlipInAnimationIv;
    private ImageView mSlideInAnimationIv;
    private ImageView mBackgroundIv;
    private ImageView mHoloAnimationIv;
    private ImageView bleStateIv;

    private ImageButton mLightBtn;
    private ImageButton mCloseBtn;
    private ImageButton mChangeFrameBtn;
    private ImageButton mCaptureBtn;
    private ImageButton mSkipPageBtn;
    private ImageButton mCameraSwapBtn;

    private ConstraintLayout mPassportPageForScreeningLayout;

    private DrawRectangleView mOverlayFocusView;
    private ConstraintLayout mOverlayFrameView;
    private ConstraintLayout mPreviewLayout;
    private HoloAnimationHelper mHoloAnimationHelper;
    private HologramRectView overlayHologram;

    private Guideline guideLine;

    /**
     * Shape type for the camera frame.
     */
    private int cameraFrameShapeType = 1;

    private Callbacks mCallbacks;
    private PreviewMaskView mPreviewMaskView;

    private static final Object mutex = new Object();
    private boolean mPageTurning;
    private int frameWidth;
    private boolean isFullScreenPreview;
    private int frameHeight;
    private int autoFocusX, autoFocusY;
    private boolean mIsDoublePageSpread = false;
    private float mCornerRadius = 10;
    private boolean isViewCreated;
    private View mPoweredBy;
    private float reg_frame_spacing;
    private Scenario mSelectedScenario;
    private double customStatusPositionMultiplier;
    private double statusPositionMultiplier;
    private double resultStatusPositionMultiplier;
    private Paint.Cap cameraFrameLineCap;
    private int cameraFrameLineLength;
    private int mCameraFrameOffsetWidth;
    private int mCameraFrameBorderWidth;
    private double mCameraFrameVerticalPositionMultiplier;
    private int mCalculatedFrameHeight;
    private int mCalculatedFrameWidth;
    private int mOverlayFrameViewWidth;
    private int mOverlayFrameViewHeight;
    private int multipageButtonBackgroundColor;

    public CameraOverlayFragment() {
    }

    /**
     * Scale that fits a view inside the calculated frame, never below 1 before the 0.8 margin.
     * Frame 800x500 and view 400x400 give min(2, 1.25) = 1.25, times 0.8 = 1.0. A view larger than
     * the frame clamps to 1, so the result is 0.8.
     */
    private float computeScale(ImageView imageView) {
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();

        // Float division, so a zero measured size yields Infinity (or NaN for 0/0) rather than an
        // exception. With one axis at Infinity, min falls back to the other axis.
        float widthScale = mCalculatedFrameWidth / (float) width;
        float heightScale = mCalculatedFrameHeight / (float) height;

        float scale = Math.max(Math.min(widthScale, heightScale), 1);
        scale *= 0.8f;
        return scale;
    }

    private void initOverlayStub() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        uiAnimationView = view.findViewById(R.id.id_animation_layout);
        uiCustomLayout = view.findViewById(R.id.id_custom_layout);
        uiCustomBackLayout = view.findViewById(R.id.id_custom_layout_back);

        mProgressBar = view.findViewById(R.id.id_progress);
        mMainStatusTv = view.findViewById(R.id.id_main_status_text);
        mMessageStatusTv = view.findViewById(R.id.id_status_text);
        mCustomStatusTv = view.findViewById(R.id.id_status_text_custom);

        mFlipOutAnimationIv = view.findViewById(R.id.id_flip_out_image);
        mFlipInAnimationIv = view.findViewById(R.id.id_flip_in_image);
        mSlideInAnimationIv = view.findViewById(R.id.id_slide_in_image);
        mBackgroundIv = view.findViewById(R.id.id_background_image);
        mHoloAnimationIv = view.findViewById(R.id.id_holo_image);
        overlayHologram = view.findViewById(R.id.id_hologram_rects_layout);

        mLightBtn = view.findViewById(R.id.id_light_btn);
        mCloseBtn = view.findViewById(R.id.id_close_btn);
        mCaptureBtn = view.findViewById(R.id.id_capture_btn);
        mChangeFrameBtn = view.findViewById(R.id.id_change_frame_btn);
        mCameraSwapBtn = view.findViewById(R.id.id_camera_swap_btn);
        mSkipPageBtn = view.findViewById(R.id.id_skip_page_btn);
        mPassportPageForScreeningLayout = view.findViewById(R.id.id_passport_page_for_screening_layout);

        mOverlayFocusView = view.findViewById(R.id.id_focus_layout);
        mOverlayFrameView = view.findViewById(R.id.id_frame_layout);
        mPreviewLayout = view.findViewById(R.id.id_camera_preview_layout);
        mPreviewMaskView = view.findViewById(R.id.id_preview_mask_layout);
        bleStateIv = view.findViewById(R.id.id_ble_state_image_view);
        mPoweredBy = view.findViewById(R.id.id_powered_by);
        mMetaDataTv = view.findViewById(R.id.id_meta_data_text);
        guideLine = view.findViewById(R.id.id_guideline);

        mSkipPageBtn.setOnClickListener(UiButtonClickListener);
        mLightBtn.setOnClickListener(UiButtonClickListener);
        mCloseBtn.setOnClickListener(UiButtonClickListener);
        mCaptureBtn.setOnClickListener(UiButtonClickListener);
        mChangeFrameBtn.setOnClickListener(UiButtonClickListener);
        mCameraSwapBtn.setOnClickListener(UiButtonClickListener);

        mOverlayFocusView.setDrawingColor(Color.TRANSPARENT);
        // Records the touch point for showFocusRect and forwards every event. Returning true
        // consumes the gesture, so later MOVE and UP events keep arriving here.
        mOverlayFocusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoFocusX = (int) event.getX();
                autoFocusY = (int) event.getY();
                if (mCallbacks != null) {
                    mCallbacks.onFocusTouch(event);
                }
                return true;
            }
        });
    }

    /**
     * Forwards the clicked view's id, so the host tells buttons apart by their layout ids.
     */
    private View.OnClickListener UiButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCallbacks != null) {
                mCallbacks.onButtonClick(view.getId());
            }
        }
    };

    private void alignGuidelineToStatus() {
        guideLine.setGuidelineBegin(mMainStatusTv.getBottom());
    }

    private void queueFrameUpdate(String regula_frame_shape_type, int reg_frame_border_color) {
        postFrameUpdate(regula_frame_shape_type, reg_frame_border_color);
    }

    private void applyStatusPositions() {
        GuidelinePercentAligned.applyPercentLayout(mMainStatusTv, statusPositionMultiplier, orientation);
        DualConstraintLayout.applyDualConstraint(mMessageStatusTv, statusPositionMultiplier, resultStatusPositionMultiplier, orientation, mMainStatusTv.getId());
        GuidelinePercent.setGuidelinePercent(mCustomStatusTv, customStatusPositionMultiplier);
    }

    /**
     * Runs from a post, so the frame view has been laid out and getWidth/getHeight are real. The
     * shape type must be non-null because equals is called on it.
     */
    private void applyFrameLayout(String regula_frame_shape_type, int reg_frame_border_color) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mOverlayFrameView.getLayoutParams();

        // The first non-zero measured size is cached and reused. Later frame resizes then start
        // from the original available area instead of from the previously shrunk frame.
        if (mOverlayFrameViewWidth == 0 || mOverlayFrameViewHeight == 0) {
            mOverlayFrameViewWidth = mOverlayFrameView.getWidth();
            mOverlayFrameViewHeight = mOverlayFrameView.getHeight();
        }
        double width = UiStyleHelper.getDocumentWidth(regula_frame_shape_type,
                mIsDoublePageSpread, mSelectedScenario);
        double height = UiStyleHelper.getDocumentHeight(regula_frame_shape_type,
                mIsDoublePageSpread, mSelectedScenario);
        FrameShapeHelper.FrameSize newFrameSize = FrameShapeHelper.calculateFrameSize(regula_frame_shape_type, orientation, mOverlayFrameViewWidth, mOverlayFrameViewHeight,
                frameWidth, frameHeight, width, height, reg_frame_spacing, mCameraFrameOffsetWidth);
        mCalculatedFrameWidth = layoutParams.width = newFrameSize.getWidth();
        mCalculatedFrameHeight = layoutParams.height = newFrameSize.getHeight();
        // Custom vertical placement applies only in ROTATION_0 and for shapes other than "max".
        // Bias is the multiplier halved: 1.0 centres the frame at 0.5, and 0.6 gives 0.3, nearer
        // the top.
        if (orientation == Surface.ROTATION_0 && !regula_frame_shape_type.equals("max")) {
            layoutParams.verticalBias = (float) (50.0 * mCameraFrameVerticalPositionMultiplier / 100.0);
        } else {
            layoutParams.verticalBias = 0.5f;
        }

        mOverlayFrameView.setLayoutParams(layoutParams);

        if (DocumentReaderImpl.getInstance().coreStatus.isShowLogo()) {
            mPoweredBy.setVisibility(View.VISIBLE);
        }

        // All eight entries are equal, so every corner of the mask gets mCornerRadius however the
        // entries are paired.
        float[] radii = new float[]{mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius,
                mCornerRadius, mCornerRadius};

        Shape shape = FrameShapeHelper.createShape(cameraFrameShapeType, mCornerRadius, cameraFrameLineLength, newFrameSize.getWidth(), newFrameSize.getHeight());
        // The "none" shape removes the border drawable entirely. The frame keeps its calculated
        // size, so the mask rectangle is still computed.
        mOverlayFrameView.setBackground(regula_frame_shape_type.equals("none") ? null : FrameShapeHelper.createFrameDrawable(shape, cameraFrameLineCap, mCameraFrameBorderWidth, reg_frame_border_color));

        mPreviewMaskView.setRadius(radii);
        // The listener removes itself after one layout change. Each frame update therefore
        // refreshes the mask rectangle exactly once, after the new layout params have taken
        // effect.
        mOverlayFrameView.addOnLayoutChangeListener(mOverlayFrameViewListener);
    }

    private void postFrameUpdate(String regula_frame_shape_type, int reg_frame_border_color) {
        mOverlayFrameView.post(() -> applyFrameLayout(regula_frame_shape_type, reg_frame_border_color));
    }

    /**
     * Sets the status position multiplier for custom status text.
     */
    public void setCustomStatusPositionMultiplier(double multiplier) {
        customStatusPositionMultiplier = multiplier;
    }

    /**
     * Sets the text for custom status text view.
     */
    public void setCustomStatusText(SpannableString message) {
        if (!isViewCreated) return;
        // A null message hides the custom status but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (message != null) {
            mCustomStatusTv.setText(message);
            mCustomStatusTv.setVisibility(View.VISIBLE);
        } else {
            mCustomStatusTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the value indicating whether Document contains double page spread.
     *
     * @param doublePageSpread Value inducted whether Document contains double page spread.
     */
    public void setDoublePageSpread(Boolean doublePageSpread) {
        // A null Boolean is treated as false.
        mIsDoublePageSpread = doublePageSpread != null && doublePageSpread;
    }

    /**
     * Sets visibility of animation with flipping pages.
     *
     * @param visible indicates whether animation with flipping pages is shown on screen or not
     */
    public void setSideAnimationsVisible(boolean visible) {
        if (!isViewCreated) return;
        // Running animations are cleared before visibility changes so that none keeps drawing a
        // hidden image.
        mFlipOutAnimationIv.clearAnimation();
        mFlipInAnimationIv.clearAnimation();
        mSlideInAnimationIv.clearAnimation();
        mFlipOutAnimationIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mFlipInAnimationIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mSlideInAnimationIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets image animating hologram in it's center.
     *
     * @param holoAnimationDrawable  image animating hologram in it's center
     * @param holoAnimationImageType scale type of the image
     * @param image_matrix           to apply
     */
    public void setHoloImage(Drawable holoAnimationDrawable, ImageView.ScaleType holoAnimationImageType, Matrix image_matrix) {
        if (!isViewCreated) return;
        mHoloAnimationIv.setImageDrawable(holoAnimationDrawable);
        if (holoAnimationImageType != null) {
            if (holoAnimationImageType == ImageView.ScaleType.MATRIX && image_matrix != null) {
                mHoloAnimationIv.setScaleType(ImageView.ScaleType.MATRIX);
                mHoloAnimationIv.setImageMatrix(image_matrix);
            } else {
                mHoloAnimationIv.setScaleType(holoAnimationImageType);
            }
        }
    }

    /**
     * Sets an indicator of full screen preview
     *
     * @param isFullScreen indicator of full screen preview
     */
    public void setFullScreenPreview(boolean isFullScreen) {
        this.isFullScreenPreview = isFullScreen;
    }

    /**
     * Sets image for light button.
     *
     * @param lightButtonDrawable holds image for light button
     */
    public void setLightButtonImage(Drawable lightButtonDrawable) {
        if (!isViewCreated) return;
        mLightBtn.setImageDrawable(lightButtonDrawable);
    }

    /**
     * Sets visibility of light button.
     *
     * @param visible indicates whether light button should be displayed on screen or not
     */
    public void setLightButtonVisible(boolean visible) {
        if (!isViewCreated) return;
        mLightBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets if the light button have to be enabled.
     *
     * @param enabled if the light button have to be enabled or not
     */
    public void setLightButtonEnabled(boolean enabled) {
        if (!isViewCreated) return;
        mLightBtn.setEnabled(enabled);
        // 180 of 255 dims the icon to about 71% opacity as the disabled look. The same value is
        // used for the capture, close and camera swap buttons.
        mLightBtn.setImageAlpha(enabled ? 255 : 180);
    }

    /**
     * Sets status background color. This parameter allows to redefine background color for
     * status text view.
     *
     * @param mainStatus indicator that the main status will be updated
     * @param value      color value
     */
    public void setStatusBackgroundTint(boolean mainStatus, int value) {
        if (!isViewCreated) return;
        if (mainStatus) {
            // SRC mode replaces the background's pixels with the colour. The status view must have
            // a background drawable.
            mMainStatusTv.getBackground().setColorFilter(value, PorterDuff.Mode.SRC);
        } else {
            mMessageStatusTv.getBackground().setColorFilter(value, PorterDuff.Mode.SRC);
        }
    }

    /**
     * Sets the text color of the status text view.
     *
     * @param mainStatus indicator that the main status will be updated
     * @param color      color value
     */
    public void setStatusTextColor(boolean mainStatus, int color) {
        if (!isViewCreated) return;
        if (mainStatus) {
            mMainStatusTv.setTextColor(color);
        } else {
            mMessageStatusTv.setTextColor(color);
        }
    }

    /**
     * Sets the text size of the status text view.
     *
     * @param mainStatus indicator that the main status will be updated
     * @param size       font size
     */
    public void setStatusTextSize(boolean mainStatus, int size) {
        if (!isViewCreated) return;
        if (mainStatus) {
            mMainStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else {
            mMessageStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Sets the font for status text.
     *
     * @param mainStatus indicator that the main status will be updated
     * @param typeface   Typeface
     */
    public void setStatusTypeface(boolean mainStatus, Typeface typeface) {
        if (!isViewCreated) return;
        if (mainStatus) {
            mMainStatusTv.setTypeface(typeface);
        } else {
            mMessageStatusTv.setTypeface(typeface);
        }
    }

    /**
     * Sets visibility of status. This property allows to hide status text view.
     *
     * @param mainStatus indicator that the main status will be updated
     * @param visibility Visible or gone value
     */
    public void setStatusVisibility(boolean mainStatus, int visibility) {
        if (!isViewCreated) return;
        if (mainStatus) {
            mMainStatusTv.setVisibility(visibility);
        } else {
            // An empty message status is never made visible; the request is ignored.
            if (visibility == View.VISIBLE && mMessageStatusTv.getText().toString().isEmpty()) {
                return;
            }
            mMessageStatusTv.setVisibility(visibility);
        }
    }

    /**
     * Sets the text that shows information about the scanned document.
     *
     * @param rfidData information about scanned document
     */
    public void setMetaDataText(String rfidData) {
        if (!isViewCreated) return;
        mMetaDataTv.setText(rfidData);
        // Setting text always makes the meta data visible.
        setMetaDataVisible(true);
    }

    /**
     * Sets the visibility of flag, that indicates if the meta data should be visible or invisible.
     *
     * @param visible indicator of visibility
     */
    public void setMetaDataVisible(boolean visible) {
        if (!isViewCreated) return;
        mMetaDataTv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets background color for scan next document button.
     *
     * @param multipageButtonBackgroundColor background color
     */
    public void setMultipageButtonBackgroundColor(int multipageButtonBackgroundColor) {
        this.multipageButtonBackgroundColor = multipageButtonBackgroundColor;
    }

    /**
     * Sets progress color for the progress bar.
     *
     * @param progressColor color of progress bar
     */
    public void setProgressTint(int progressColor) {
        if (!isViewCreated) return;
        mProgressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Shows focus rectangle.
     */
    public void showFocusRect(int color, int rectSize, boolean requestFocus) {
        // Draws a square focus rectangle of rectSize at the last touched point. It fades after
        // SCREEN_CLEAR_DELAY milliseconds.
        if (mOverlayFocusView == null) return;
        mOverlayFocusView.setFadeAfter(SCREEN_CLEAR_DELAY);
        mOverlayFocusView.setStrokeWidth(4);
        mOverlayFocusView.setDrawingColor(color);
        mOverlayFocusView.updateFrame(autoFocusX, autoFocusY, rectSize, rectSize, requestFocus);
    }

    /**
     * Sets progress width.
     *
     * @param progressWidth diameter of progress bar
     */
    public void setProgressSize(int progressWidth) {
        if (!isViewCreated) return;
        // Non-positive sizes are ignored and the current size is kept.
        if (progressWidth > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mProgressBar.getLayoutParams();
            layoutParams.width = progressWidth;
            layoutParams.height = progressWidth;
            mProgressBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Update camera frame size. Called at the certain moments to change
     * frame shape and border color.
     *
     * @param regula_frame_shape_type Type of camera frame shape.
     * @param reg_frame_border_color  Color of camera frame border.
     */
    public void updateFrame(final String regula_frame_shape_type, final int reg_frame_border_color) {
        if (!isViewCreated) return;
        final boolean applyGuideLinePosition = isFullScreenPreview && guideLine != null;
        if (applyGuideLinePosition) {
            if (orientation == Surface.ROTATION_0) {
                // A multiplier of -1 pins the guideline to the bottom of the main status text. It
                // is posted because getBottom is only valid after layout.
                if (statusPositionMultiplier == -1) {
                    mMainStatusTv.post(() -> alignGuidelineToStatus());
                }
            } else if (orientation == Surface.ROTATION_180) {
                guideLine.setGuidelineBegin(0);
            } else {
                guideLine.setGuidelineEnd(0);
            }
            // Posts run in queue order. The guideline alignment posted above therefore runs before
            // the frame update, and the frame update posts once more before it sizes the frame.
            guideLine.post(() -> queueFrameUpdate(regula_frame_shape_type, reg_frame_border_color));
        } else {
            postFrameUpdate(regula_frame_shape_type, reg_frame_border_color);
        }
    }

    /**
     * Sets status position multiplier for result status text.
     *
     * @param multiplier multiplier for result status text position
     */
    public void setResultStatusPositionMultiplier(double multiplier) {
        resultStatusPositionMultiplier = multiplier;
    }

    public ImageView getBleStateImageView() {
        return bleStateIv;
    }

    public void setMessageStatusText(String message) {
        if (!isViewCreated) return;
        mMessageStatusTv.setText(message);
    }

    /**
     * Returns camera frame position and size.
     *
     * @return rectangle with camera frame position and size
     */
    public Rect computeOverlayRect() {
        // Returns null before the view exists. Otherwise it converts the frame's bounds into
        // preview-layout coordinates; the frame must be a descendant of that layout, or Android
        // throws IllegalArgumentException.
        if (!isViewCreated || mOverlayFrameView == null || mPreviewLayout == null) return null;
        Rect overlayRect = new Rect();
        mOverlayFrameView.getDrawingRect(overlayRect);
        mPreviewLayout.offsetDescendantRectToMyCoords(mOverlayFrameView, overlayRect);
        return overlayRect;
    }

    /**
     * Sets currently used scenario.
     */
    public void setSelectedScenario(Scenario scenario) {
        mSelectedScenario = scenario;
    }

    /**
     * Set skip button visibility.
     */
    public void setSkipButtonVisible(boolean visible) {
        if (!isViewCreated) return;
        mSkipPageBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets status position multiplier for default (main) status text.
     *
     * @param multiplier multiplier for main status text position
     */
    public void setStatusPositionMultiplier(double multiplier) {
        statusPositionMultiplier = multiplier;
    }

    /**
     * Sets text for default (main) status text view.
     *
     * @param message text of message
     */
    public void setMainStatusText(String message) {
        if (!isViewCreated) return;
        mMainStatusTv.setText(message);
    }

    /**
     * Sets enabled state for camera swap button.
     *
     * @param enabled indicator of button enable state
     */
    public void setCameraSwapEnabled(boolean enabled) {
        if (!isViewCreated) return;
        mCameraSwapBtn.setEnabled(enabled);
        mCameraSwapBtn.setImageAlpha(enabled ? 255 : 180);
    }

    /**
     * Sets buttons width and height.
     *
     * @param size Value to be set to buttons width and height.
     */
    public void setButtonSize(int size) {
        if (!isViewCreated) return;
        // Layout params are changed in place, so the new sizes appear on the next layout pass. The
        // skip button is not resized.
        mCaptureBtn.getLayoutParams().width = size;
        mCaptureBtn.getLayoutParams().height = size;
        mLightBtn.getLayoutParams().width = size;
        mLightBtn.getLayoutParams().height = size;
        mCameraSwapBtn.getLayoutParams().width = size;
        mCameraSwapBtn.getLayoutParams().height = size;
        mCloseBtn.getLayoutParams().width = size;
        mCloseBtn.getLayoutParams().height = size;
        mChangeFrameBtn.getLayoutParams().width = size;
        mChangeFrameBtn.getLayoutParams().height = size;
    }

    /**
     * Sets customized UI.
     *
     * @param json         representation of customized UI
     */
    public void setCustomUi(JSONObject json) {
        // Both containers are cleared before inflating, so each call replaces the previous custom
        // UI. A null json just leaves them empty.
        if (uiCustomLayout == null || uiCustomBackLayout == null) return;
        uiCustomLayout.removeAllViews();
        uiCustomBackLayout.removeAllViews();

        if (json != null)
            CustomViewInflater.inflate(uiCustomLayout, uiCustomBackLayout, json, onClickListenerCustomization);

        uiCustomLayout.requestLayout();
        uiCustomBackLayout.requestLayout();
    }

    /**
     * Runs the slide-in animation on the screen. This method animates
     * the document image to make it clear for a user how to position the document
     * accurately in the frame.
     *
     * @param slideInDrawable  the image of document to be displayed in the slide-in animation
     * @param slideInImageType the ScaleType of the image
     * @param image_matrix     the image matrix of document
     * @return true if the image slide in the animation can be initialized,
     * otherwise false if the view is not created or a page turn animation is in progress
     */
    public boolean showSlideInImage(Drawable slideInDrawable,
                                    ImageView.ScaleType slideInImageType, Matrix image_matrix) {
        // Returns false, without starting anything, before the view exists or while the page-flip
        // branch of animatePageFlip holds mPageTurning. Otherwise it reports a page turn starting
        // before the image is set.
        if (!isViewCreated) return false;
        if (mPageTurning) return false;

        if (mCallbacks != null) {
            mCallbacks.onPageTurnStateChanged(true);
        }

        mSlideInAnimationIv.setImageDrawable(slideInDrawable);
        if (slideInImageType != null) {
            if (slideInImageType == ImageView.ScaleType.MATRIX && image_matrix != null) {
                mSlideInAnimationIv.setScaleType(ImageView.ScaleType.MATRIX);
                mSlideInAnimationIv.setImageMatrix(image_matrix);
            } else {
                mSlideInAnimationIv.setScaleType(slideInImageType);
            }
        }

        mSlideInAnimationIv.post(new Runnable() {
            @Override
            public void run() {
                mSlideInAnimationIv.clearAnimation();

                // The image is measured explicitly because it may not have been laid out yet.
                // computeScale needs its measured size.
                ViewUtils.measure(mSlideInAnimationIv);
                float scale = computeScale(mSlideInAnimationIv);
                // The image starts at 60% of the fitted scale, matching the start value of the
                // scale animator, so there is no jump when the animation starts.
                mSlideInAnimationIv.setScaleX(scale * 0.6f);
                mSlideInAnimationIv.setScaleY(scale * 0.6f);

                PropertyValuesHolder propertyValuesHolderX =
                        PropertyValuesHolder.ofFloat(ImageView.SCALE_X, scale * 0.6f, scale);
                PropertyValuesHolder propertyValuesHolderY =
                        PropertyValuesHolder.ofFloat(ImageView.SCALE_Y, scale * 0.6f, scale);

                ObjectAnimator propertyAnimatorScale = ObjectAnimator
                        .ofPropertyValuesHolder(mSlideInAnimationIv, propertyValuesHolderX, propertyValuesHolderY);

                ObjectAnimator propertyAnimatorAlpha = ObjectAnimator.ofFloat(mSlideInAnimationIv, ImageView.ALPHA, 0);

                // Slides in from one and a half widths off to the left, then grows to full scale,
                // then fades out after 200 ms. The three steps run one after another.
                ObjectAnimator propertyAnimatorX = ObjectAnimator.ofFloat(mSlideInAnimationIv,
                        ImageView.TRANSLATION_X, -1.5f * mSlideInAnimationIv.getWidth(), 0);

                propertyAnimatorX.setDuration(getResources().getInteger(R.integer.layout_dimen));
                propertyAnimatorScale.setDuration(getResources().getInteger(R.integer.layout_dimen));

                propertyAnimatorAlpha.setStartDelay(200);
                propertyAnimatorAlpha.setDuration(getResources().getInteger(R.integer.layout_dimen));
                propertyAnimatorAlpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (mCallbacks != null) {
                            mCallbacks.onPageTurnStateChanged(false);
                        }
                        // The page-turn end is reported only after the fade-out finishes, and the
                        // image is hidden for the next run.
                        mSlideInAnimationIv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(propertyAnimatorX, propertyAnimatorScale, propertyAnimatorAlpha);

                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // Visibility is switched on only when the set starts, so the image never
                        // appears at its start position during the half-duration delay.
                        mSlideInAnimationIv.setAlpha(1f);
                        mSlideInAnimationIv.setVisibility(View.VISIBLE);
                        animatorSet.start();
                    }
                };
                //transition animation delay
                mainHandler.postDelayed(myRunnable, getResources().getInteger(R.integer.layout_dimen) / 2);
            }
        });

        return true;
    }

    /**
     * Performs a click on the flashlight button.
     */
    public void triggerLightButton() {
        if (!isViewCreated) return;
        mLightBtn.callOnClick();
    }

    /**
     * Shows the animation view and fades it out.
     */
    public void fadeOutAnimationView() {
        // Unlike the setters, this does not check isViewCreated. It needs the view to exist.
        uiAnimationView.setAlpha(1f);
        uiAnimationView.setVisibility(View.VISIBLE);
        uiAnimationView.animate().alpha(0f).setDuration(250).start();
    }

    /**
     * Sets the value for background mask alpha.
     */
    public void setBackgroundMaskAlpha(float alpha) {
        if (!isViewCreated) return;
        mPreviewMaskView.setBackgroundMaskAlpha((int) (alpha * 255));
    }

    /**
     * Runs the page turning animation on the screen. This method animates
     * the document image to make it clear for a user how to turning the pages of document.
     */
    public void animatePageFlip(Drawable pageTurningDrawableFrom, ImageView.ScaleType pageTurningImageTypeOut, Matrix image_matrix_out, Drawable pageTurningDrawableTo, ImageView.ScaleType pageTurningImageTypeIn, Matrix image_matrix_in) {
        if (!isViewCreated) return;
        if (mCallbacks != null) {
            mCallbacks.onPageTurnStateChanged(true);
        }
        // This branch is taken only when the orientation helper reports 2. It never sets
        // mPageTurning, so showSlideInImage is not blocked while it runs. Its end still reports
        // onPageTurnStateChanged(false).
        if (ScreenOrientationHelper.getOrientation(getContext()) == 2) {
            int multiplier = 1;
            // Sizes the page image from the calculated frame. For a wide frame of height 500:
            // multiplier is 400 and the image height is 800. Then 400 / 0.71 truncates to 563 for
            // the width. For a tall frame of width 500: the width is 400 and the height is
            // (int)(400 * 1.42) = 568.
            if (mCalculatedFrameHeight < mCalculatedFrameWidth) {
                multiplier = (int) (mCalculatedFrameHeight * 0.8f);
                mFlipOutAnimationIv.getLayoutParams().height = multiplier * 2;
                // Compound division on an int casts back to int, so the fraction is dropped. The
                // translation below uses this new value, not the one used for the height.
                multiplier /= 0.71f;
                mFlipOutAnimationIv.getLayoutParams().width = multiplier;
            } else {
                multiplier = (int) (mCalculatedFrameWidth * 0.8f);
                mFlipOutAnimationIv.getLayoutParams().width = multiplier;
                mFlipOutAnimationIv.getLayoutParams().height = (int) (multiplier * 1.42f);
            }

            mFlipOutAnimationIv.setRotationY(0);
            mFlipOutAnimationIv.setImageDrawable(getResources().getDrawable(R.drawable.animated_img));
            // The image starts above centre and swings to the same distance below. With multiplier
            // 400 that is from -142.9 to +142.9 pixels.
            mFlipOutAnimationIv.setTranslationY(-multiplier / 2.8f);

            AnimatorSet animationSet = new AnimatorSet();
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(mFlipOutAnimationIv, View.ALPHA, 1f);
            fadeInAnim.setDuration(400);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(mFlipOutAnimationIv, View.ALPHA, 0f);
            fadeOutAnim.setStartDelay(200);
            fadeOutAnim.setDuration(400);
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(mFlipOutAnimationIv, View.TRANSLATION_Y, -multiplier / 2.8f, multiplier / 2.8f);
            translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnim.setDuration(1200);
            translateAnim.setStartDelay(200);
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (mCallbacks != null) {
                        mCallbacks.onPageTurnStateChanged(false);
                    }
                }
            });
            // Fade in for 400 ms. Then translate for 1200 ms after a 200 ms delay. Then fade out
            // for 400 ms after another 200 ms delay.
            animationSet.playSequentially(fadeInAnim, translateAnim, fadeOutAnim);
            mFlipOutAnimationIv.setVisibility(View.VISIBLE);
            animationSet.start();
        } else {
            float scale = computeScale(mFlipInAnimationIv);
            mFlipInAnimationIv.setScaleX(scale);
            mFlipInAnimationIv.setScaleY(scale);
            mFlipOutAnimationIv.setScaleX(scale);
            mFlipOutAnimationIv.setScaleY(scale);

            mSlideInAnimationIv.clearAnimation();
            mSlideInAnimationIv.animate().alpha(0f).setDuration(300);

            mFlipOutAnimationIv.setImageDrawable(pageTurningDrawableFrom);
            mFlipInAnimationIv.setImageDrawable(pageTurningDrawableTo);

            if (pageTurningImageTypeOut != null) {
                if (pageTurningImageTypeOut == ImageView.ScaleType.MATRIX && image_matrix_out != null) {
                    mFlipOutAnimationIv.setScaleType(ImageView.ScaleType.MATRIX);
                    mFlipOutAnimationIv.setImageMatrix(image_matrix_out);
                } else {
                    mFlipOutAnimationIv.setScaleType(pageTurningImageTypeOut);
                }
            }

            if (pageTurningImageTypeIn != null) {
                if (pageTurningImageTypeIn == ImageView.ScaleType.MATRIX && image_matrix_in != null) {
                    mFlipInAnimationIv.setScaleType(ImageView.ScaleType.MATRIX);
                    mFlipInAnimationIv.setImageMatrix(image_matrix_in);
                } else {
                    mFlipInAnimationIv.setScaleType(pageTurningImageTypeIn);
                }
            }

            // mPageTurning is guarded by a static mutex, so every instance of this fragment shares
            // one lock. The flag is set before the animators start and is cleared only when the
            // primary flip ends.
            synchronized (mutex) {
                mPageTurning = true;
            }
            final AnimatorSet secondaryAnimatorIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), DrawableResIds.secondaryIconRes);
            final AnimatorSet primaryAnimatorOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), DrawableResIds.primaryIconRes);
            primaryAnimatorOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animator callbacks can arrive after the fragment is detached. getResources
                    // would then throw, so the callback returns early, and mPageTurning is not
                    // cleared on that path.
                    if (!isAdded()) return;
                    synchronized (mutex) {
                        mPageTurning = false;
                    }

                    // The page-turn state is reported as finished only after the flip-in image has
                    // also faded out. It is not reported when the flip itself ends.
                    mFlipInAnimationIv.animate().alpha(0).setDuration(getResources().getInteger(R.integer.layout_dimen_half)).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mCallbacks != null) {
                                mCallbacks.onPageTurnStateChanged(false);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // Camera distance is scaled by display density so that the 3D flip keeps the same
            // perspective on every screen density.
            float scale2 = getResources().getDisplayMetrics().density * getResources().getInteger(R.integer.flip_camera_distance);
            mFlipOutAnimationIv.setCameraDistance(scale2);
            mFlipInAnimationIv.setCameraDistance(scale2);

            // A fade-in of the outgoing page runs first. Only when it ends are the two flip
            // animators targeted and started together.
            final Animation togglingAnimation = new AlphaAnimation(0f, 1f);
            togglingAnimation.setFillAfter(true);
            togglingAnimation.setDuration(getResources().getInteger(R.integer.layout_dimen_half));
            togglingAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isAdded()) return;
                    // Targets are crossed. The secondary animator drives mFlipOutAnimationIv and
                    // the primary animator drives mFlipInAnimationIv. The end listener that clears
                    // mPageTurning is on the primary animator.
                    secondaryAnimatorIn.setTarget(mFlipOutAnimationIv);
                    primaryAnimatorOut.setTarget(mFlipInAnimationIv);
                    secondaryAnimatorIn.start();
                    primaryAnimatorOut.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mFlipOutAnimationIv.setVisibility(View.VISIBLE);
            mFlipOutAnimationIv.startAnimation(togglingAnimation);
        }
    }

    /**
     * Sets the current state icon of BLE module during scanning via RFID.
     *
     * @param connected defines the current state - <b>connected</b> or <b>disconnected</b>
     */
    public void setBleStateIcon(boolean connected) {
        if (!isViewCreated) return;
        // Connecting also shows the icon. Disconnecting only changes the image and leaves
        // visibility as it is.
        if (connected)
            setBleStateVisible(true);
        bleStateIv.setImageResource(connected ? R.drawable.ic_rfid_on : R.drawable.ic_rfid_off);
    }

    /**
     * Runs the hologram animation on the screen. This method animates
     * the document image to make it clear for a user that want to check document hologram.
     *
     * @param holoImagesResId the array of image resId
     * @param frameScaling    setting frame scaling
     * @param hologramImage   the image of hologram to be displayed in the animation
     * @param scaleType       the ScaleType of the image
     * @param image_matrix    the image matrix
     */
    public void showHologram(int holoImagesResId, final Drawable hologramImage, double frameScaling, ImageView.ScaleType scaleType, Matrix image_matrix) {
        // A new helper is created on every call. stopHologramAnimation stops and forgets only the
        // most recent one.
        mHoloAnimationHelper = new HoloAnimationHelper(mHoloAnimationIv, overlayHologram);
        // This setter does nothing before the view exists, but scaling and the helper start still
        // run.
        setHoloImage(hologramImage, scaleType, image_matrix);

        float scale = computeScale(mHoloAnimationIv);
        mHoloAnimationIv.setScaleX(scale);
        mHoloAnimationIv.setScaleY(scale);
        // Camera distance is given in dp and converted to pixels by density, so the 3D depth looks
        // the same across screens.
        final float scaleDip = 3000;
        float scale2 = getResources().getDisplayMetrics().density * scaleDip;
        mHoloAnimationIv.setCameraDistance(scale2);

        // A scaling of exactly 1.0 leaves the layout's own vertical bias. Other values set the
        // bias to half the scaling: 1.2 gives 0.6.
        if(frameScaling != 1.0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHoloAnimationIv.getLayoutParams();
            layoutParams.verticalBias = (float) (50.0 * frameScaling / 100.0);
            mHoloAnimationIv.setLayoutParams(layoutParams);
        }

        mHoloAnimationHelper.start(holoImagesResId);
    }

    /**
     * Sets the visibility of BLE module current state icon during RFID reading.
     *
     * @param visible defines visibility of BLE icon during RFID reading
     */
    public void setBleStateVisible(boolean visible) {
        if (!isViewCreated) return;
        bleStateIv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets hologram rects for animated hologram view.
     *
     * @param hologramRects list of rectangles
     */
    public void setHologramRects(List<FloatRect> hologramRects) {
        if (overlayHologram == null) return;

        // A null or empty list hides the overlay and cancels its animator.
        if (hologramRects != null && hologramRects.size() > 0) {
            overlayHologram.setVisibility(View.VISIBLE);
            overlayHologram.setDocLivenessRects(hologramRects);
        } else {
            overlayHologram.setVisibility(View.INVISIBLE);
            overlayHologram.cancelAnimator();
        }
    }

    /**
     * Sets custom image for camera background.
     *
     * @param backgroundDrawable Image
     * @param scaleType          the ScaleType of the image
     * @param image_matrix       the image matrix
     */
    public void setCustomBackground(Drawable backgroundDrawable, ImageView.ScaleType scaleType, Matrix image_matrix) {
        // Any failure while applying the background is logged and swallowed, so callers never see
        // it.
        try {
            customDrawable = backgroundDrawable;
            mBackgroundIv.setImageDrawable(backgroundDrawable);
            if (scaleType != null) {
                if (scaleType == ImageView.ScaleType.MATRIX && image_matrix != null) {
                    mBackgroundIv.setScaleType(ImageView.ScaleType.MATRIX);
                    mBackgroundIv.setImageMatrix(image_matrix);
                } else {
                    mBackgroundIv.setScaleType(scaleType);
                }
            }
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.log(e);
        }
    }

    /**
     * Shows skip button to allow user use multipage scanning.
     */
    public void showSkipButton() {
        if (!isViewCreated) return;
        // The skip button's background is tinted with the stored colour each time it is shown. A
        // colour set later takes effect on the next show.
        mSkipPageBtn.getBackground().setColorFilter(multipageButtonBackgroundColor, PorterDuff.Mode.SRC);
        mSkipPageBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets frame border width in camera mode.
     * @param frame_border_width width of frame border
     */
    public void setCameraFrameBorderWidth(int frame_border_width) {
        mCameraFrameBorderWidth = frame_border_width;
    }

    /**
     * Cancels hologram animation.
     */
    public void stopHologramAnimation() {

        // Nulling the helper makes repeated calls, such as those from onPause, no-ops.
        if (mHoloAnimationHelper == null)
            return;

        mHoloAnimationHelper.stop();
        mHoloAnimationHelper = null;
    }

    /**
     * Sets corner radius of the camera frame.
     * @param radius radius of corner
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
    }

    /**
     * Sets visibility of progress bar. Method should be called only from main thread.
     * @param visible indicates whether progress bar should be displayed on screen or not
     */
    public void setProgressVisible(boolean visible) {
        if (!isViewCreated) return;
        if (visible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets corner type in camera mode.
     * @param shape_type shape type of corner
     */
    public void setCameraFrameLineCap(Paint.Cap shape_type) {
        cameraFrameLineCap = shape_type;
    }

    /**
     * Sets corner length in camera mode.
     * @param corner_length length of corner
     */
    public void setCameraFrameLineLength(int corner_length) {
        cameraFrameLineLength = corner_length;
    }

    /**
     * Sets offset from screen edge in camera mode. Allows to change frame width.
     * @param frame_width_offset width of frame
     */
    public void setCameraFrameOffsetWidth(int frame_width_offset) {
        mCameraFrameOffsetWidth = frame_width_offset;
    }

    /**
     * Sets camera frame shape style type.
     * @param type shape style type
     */
    public void setCameraFrameShapeType(int type) {
        cameraFrameShapeType = type;
    }

    /**
     * Sets camera frame vertical position multiplier to change frames vertical position.
     * @param frame_vertical_position_multiplier vertical position multiplier
     */
    public void setCameraFrameVerticalPositionMultiplier(double frame_vertical_position_multiplier) {
        mCameraFrameVerticalPositionMultiplier = frame_vertical_position_multiplier;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Callbacks, otherwise this cast throws
        // ClassCastException on attach.
        mCallbacks = (Callbacks) getActivity();

        reg_frame_spacing = getResources().getDimension(DimensionIds.frameSpacing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the fragment keeps orientation ROTATION_0 and all root sizes at 0.
            orientation = args.getInt("Orientation", Surface.ROTATION_0);
            rootWidth = args.getInt("Width", 0);
            rootHeight = args.getInt("Height", 0);
            rootBottom = args.getInt("Bottom", 0);
            rootLeft = args.getInt("Left", 0);
            rootRight = args.getInt("Right", 0);
            rootTop = args.getInt("Top", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutRes = R.layout.fragment_camera_overlay;
        // Selects the layout by rotation. ROTATION_180 uses the landscape layout and ROTATION_90
        // the basic layout. ROTATION_0 and ROTATION_270 keep the default layout.
        if (orientation == Surface.ROTATION_180) {
            layoutRes = R.layout.basic_overlay_landscape;
        } else if (orientation == Surface.ROTATION_90) {
            layoutRes = R.layout.basic_overlay;
        }

        View root = inflater.inflate(layoutRes, container, false);
        // The whole overlay is counter-rotated by the screen rotation so its contents stay upright
        // relative to the camera.
        root.setRotation(-OrientationUtil.toDegrees(orientation));

        // For a rotated root, width and height are swapped so the view fills the parent after
        // rotation. The top and bottom insets become the left and right margins. These params
        // assume the container is a RelativeLayout.
        if (orientation != Surface.ROTATION_0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootHeight, rootWidth);

            int offsetBottom = Math.abs(rootHeight - rootWidth);

            params.setMargins(rootTop, 0 ,rootBottom, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            root.setLayoutParams(params);
        }

        bindViews(root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches the activity after detach. Every callback site
        // checks for null.
        mCallbacks = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hologram animation is stopped whenever the fragment leaves the foreground.
        stopHologramAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mOverlayFocusView.invalidate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status positions need measured views, so they are applied after the first layout pass.
        view.post(() -> applyStatusPositions());
        // Every setter guarded by isViewCreated silently drops calls made before this point. The
        // flag is set before onViewReady so the host can configure the UI inside that callback.
        isViewCreated = true;
        initOverlayStub();
        if (mCallbacks != null)
            mCallbacks.onViewReady();
    }

    /**
     * The orientation here is in degrees, compared against toDegrees(ROTATION_0), not a Surface
     * constant. In portrait the sizes are swapped: frameHeight 1080 and frameWidth 1920 are stored
     * as frameWidth 1080 and frameHeight 1920.
     */
    public void setFrameSize(int orientation, int frameHeight, int frameWidth) {
        if (orientation != OrientationUtil.toDegrees(Surface.ROTATION_0)) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        } else {
            this.frameWidth = frameHeight;
            this.frameHeight = frameWidth;
        }
    }

    /**
     * Sets image for camera swap button.
     *
     * @param cameraSwapDrawable holds image for camera swap button
     */
    public void setCameraSwapImage(Drawable cameraSwapDrawable) {
        if (!isViewCreated) return;
        mCameraSwapBtn.setImageDrawable(cameraSwapDrawable);
    }

    /**
     * Sets visibility of camera swap button.
     *
     * @param visible indicator of button visibility state
     */
    public void setCameraSwapVisible(boolean visible) {
        if (!isViewCreated) return;
        mCameraSwapBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets if the capture button must be enabled.
     *
     * @param enabled if the capture button must be enabled or not
     */
    public void setCaptureEnabled(boolean enabled) {
        if (!isViewCreated) return;
        mCaptureBtn.setEnabled(enabled);
        mCaptureBtn.setImageAlpha(enabled ? 255 : 180);
    }

    /**
     * Sets image for document capture button.
     *
     * @param captureDrawable drawable for button.
     */
    public void setCaptureImage(Drawable captureDrawable) {
        if (!isViewCreated) return;
        mCaptureBtn.setImageDrawable(captureDrawable);
    }

    /**
     * Sets visibility of capture button.
     *
     * @param visible indicator whether capture button should be visible.
     */
    public void setCaptureVisible(boolean visible) {
        if (!isViewCreated) return;
        mCaptureBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets image for change camera frame button.
     *
     * @param frameChangeDrawable holds image for change frame button
     */
    public void setChangeFrameImage(Drawable frameChangeDrawable) {
        if (!isViewCreated) return;
        mChangeFrameBtn.setImageDrawable(frameChangeDrawable);
    }

    /**
     * Sets visibility of change camera frame button.
     *
     * @param visible indicates whether change frame button should be displayed on screen or not
     */
    public void setChangeFrameVisible(boolean visible) {
        if (!isViewCreated) return;
        mChangeFrameBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets image for close document button.
     *
     * @param drawable Drawable close image.
     */
    public void setCloseImage(Drawable drawable) {
        if (!isViewCreated) return;
        mCloseBtn.setImageDrawable(drawable);
    }

    /**
     * Sets visibility of close document button.
     *
     * @param visible indicates whether close button should be displayed or not.
     */
    public void setCloseVisible(boolean visible) {
        if (!isViewCreated) return;
        mCloseBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets if the close button must be enabled.
     *
     * @param enabled if the close button must be enabled or not.
     */
    public void setCloseEnabled(boolean enabled) {
        if (!isViewCreated) return;
        mCloseBtn.setEnabled(enabled);
        mCloseBtn.setImageAlpha(enabled ? 255 : 180);
    }

    private final View.OnLayoutChangeListener mOverlayFrameViewListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Uses the post-layout frame bounds. Setting the mask from stale bounds would misalign
            // the cut-out.
            mPreviewMaskView.setRect(CameraOverlayFragment.this.computeOverlayRect());

            mPreviewMaskView.invalidate();
            mOverlayFrameView.removeOnLayoutChangeListener(mOverlayFrameViewListener);
        }
    };

    private final View.OnClickListener onClickListenerCustomization = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The external custom listener is always notified first. Views with an Integer tag
            // from 1001 to 1006 are then routed through the matching built-in button, so they
            // reach the same onButtonClick path. Other tags go only to the external listener.
            if (DocumentReaderImpl.getInstance().clickListener != null)
                DocumentReaderImpl.getInstance().clickListener.onClick(v);
            if (v.getTag() instanceof Integer) {
                switch ((Integer) v.getTag()) {
                    case 1006:
                        mCameraSwapBtn.callOnClick();
                        break;
                    case 1004:
                        mChangeFrameBtn.callOnClick();
                        break;
                    case 1003:
                        mCaptureBtn.callOnClick();
                        break;
                    case 1002:
                        mLightBtn.callOnClick();
                        break;
                    case 1001:
                        mCloseBtn.callOnClick();
                        break;
                    case 1005:
                        mSkipPageBtn.callOnClick();
                        break;
                }
            }
        }
    };

    // The capture screen drives the overlay through the members below.

    private int frameBorderColor;
    private boolean sideButtonsHidden;
    private final int[] sideButtonsVisibility = new int[3];

    /**
     * Redraws the frame; a colour of -1 keeps the frame's border colour.
     */
    public void drawFrame(String frameType, int color) {
        updateFrame(frameType, color == -1 ? frameBorderColor : color);
    }

    public void setFrameBorder(int color, int width, float cornerRadius) {
        frameBorderColor = color;
        setCameraFrameBorderWidth(width);
        setCornerRadius(cornerRadius);
    }

    public void setFrameOffsetWidth(int offsetWidth) {
        setCameraFrameOffsetWidth(offsetWidth);
    }

    public void setFrameAspectRatio(double multiplier) {
        setCameraFrameVerticalPositionMultiplier(multiplier);
    }

    public void setFrameLineLength(int length) {
        setCameraFrameLineLength(length);
    }

    public void setFrameLineCap(Paint.Cap cap) {
        setCameraFrameLineCap(cap);
    }

    public void setFrameShapeType(int type) {
        setCameraFrameShapeType(type);
    }

    /**
     * Spacing around the frame; a negative value keeps the overlay's own.
     */
    public void setFramePadding(float padding) {
        if (padding >= 0) {
            reg_frame_spacing = padding;
        }
    }

    public Rect getFrameRect() {
        return computeOverlayRect();
    }

    public void setPreviewGeometry(int orientation, int previewWidth, int previewHeight) {
        setFrameSize(orientation, previewHeight, previewWidth);
    }

    public void setScenario(Scenario scenario) {
        setSelectedScenario(scenario);
    }

    public void setOverlayOptions(JSONObject options) {
        setCustomUi(options);
    }

    public void setBackgroundAlpha(float alpha) {
        setBackgroundMaskAlpha(alpha);
    }

    /**
     * The preview mask and the frame over the preview.
     */
    public void setPreviewFrameVisible(boolean visible) {
        if (!isViewCreated) return;
        mPreviewMaskView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mOverlayFrameView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The pane shown while pages are being processed.
     */
    public void setProcessingOverlayVisible(boolean visible) {
        if (!isViewCreated) return;
        uiAnimationView.setAlpha(1f);
        uiAnimationView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A front camera shows a mirrored preview, so the focus rectangle is drawn mirrored too.
     */
    public void setFrontCamera(boolean frontCamera) {
        if (mOverlayFocusView != null) {
            mOverlayFocusView.setScaleX(frontCamera ? -1f : 1f);
        }
    }

    public void playShutterAnimation() {
        fadeOutAnimationView();
    }

    public boolean showHelpAnimation(Drawable image, ImageView.ScaleType scaleType, Matrix matrix) {
        return showSlideInImage(image, scaleType, matrix);
    }

    public void playPageTurnAnimation(Drawable front, ImageView.ScaleType frontScaleType, Matrix frontMatrix,
                                      Drawable back, ImageView.ScaleType backScaleType, Matrix backMatrix) {
        animatePageFlip(front, frontScaleType, frontMatrix, back, backScaleType, backMatrix);
    }

    /**
     * The light hint: the animation's frames (an array resource) over the image.
     */
    public void playLightAnimation(int frames, Drawable image, double scaling, ImageView.ScaleType scaleType, Matrix matrix) {
        showHologram(frames, image, scaling, scaleType, matrix);
    }

    public void hideLightAnimation() {
        stopHologramAnimation();
    }

    /**
     * Shows the page-under-light hint for a light other than 0.
     */
    public void showLightHint(int lightType) {
        if (!isViewCreated) return;
        mPassportPageForScreeningLayout.setVisibility(lightType != 0 ? View.VISIBLE : View.GONE);
    }

    public void showFocusIndicator(int color, int size, boolean requestFocus) {
        showFocusRect(color, size, requestFocus);
    }

    public void setStatusText(String text) {
        setMainStatusText(text);
    }

    public void setResultText(String text) {
        setMessageStatusText(text);
    }

    public void setTextVisibility(boolean mainStatus, int visibility) {
        setStatusVisibility(mainStatus, visibility);
    }

    public void setStatusVisible(boolean visible) {
        setStatusVisibility(true, visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both status lines.
     */
    public void setStatusAreaVisible(boolean visible) {
        setStatusVisibility(true, visible ? View.VISIBLE : View.INVISIBLE);
        setStatusVisibility(false, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTextFont(boolean mainStatus, Typeface typeface) {
        setStatusTypeface(mainStatus, typeface);
    }

    public void setTextSize(boolean mainStatus, int size) {
        setStatusTextSize(mainStatus, size);
    }

    public void setTextColor(boolean mainStatus, int color) {
        setStatusTextColor(mainStatus, color);
    }

    public void setTextBackground(boolean mainStatus, int color) {
        setStatusBackgroundTint(mainStatus, color);
    }

    public void setStatusOffset(double multiplier) {
        setStatusPositionMultiplier(multiplier);
    }

    public void setResultOffset(double multiplier) {
        setResultStatusPositionMultiplier(multiplier);
    }

    /**
     * Where the result status text sits in its line, as a gravity.
     */
    public void setResultAlignment(int gravity) {
        if (!isViewCreated) return;
        mMessageStatusTv.setGravity(gravity);
    }

    public void setStatusTextMargin(int margin) {
        if (!isViewCreated) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMainStatusTv.getLayoutParams();
        params.topMargin = margin;
        mMainStatusTv.setLayoutParams(params);
    }

    public void setMetadataText(String text) {
        setMetaDataText(text);
    }

    public void setMetadataVisible(boolean visible) {
        setMetaDataVisible(visible);
    }

    public void setHintDrawable(Drawable drawable) {
        setCustomBackground(drawable, null, null);
    }

    public void setCloseButtonDrawable(Drawable drawable) {
        setCloseImage(drawable);
    }

    public void setCameraSwitchDrawable(Drawable drawable) {
        setCameraSwapImage(drawable);
    }

    public void setCaptureButtonDrawable(Drawable drawable) {
        setCaptureImage(drawable);
    }

    public void setChangeFrameButtonDrawable(Drawable drawable) {
        setChangeFrameImage(drawable);
    }

    public void setFrameButtonIcon(Drawable drawable) {
        setChangeFrameImage(drawable);
    }

    public void setSkipButtonDrawable(Drawable drawable) {
        if (!isViewCreated) return;
        mSkipPageBtn.setImageDrawable(drawable);
    }

    public void setTorchButtonIcon(Drawable drawable) {
        setLightButtonImage(drawable);
    }

    public void setLoadingIndicatorColor(int color) {
        setProgressTint(color);
    }

    public void setLoadingIndicatorSize(int size) {
        setProgressSize(size);
    }

    public void setLoadingIndicatorDrawable(Drawable drawable) {
        if (!isViewCreated || drawable == null) return;
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    public void setCaptureButtonVisible(boolean visible) {
        setCaptureVisible(visible);
    }

    public void setCameraSwitchVisible(boolean visible) {
        setCameraSwapVisible(visible);
    }

    public void setTorchButtonVisible(boolean visible) {
        setLightButtonVisible(visible);
    }

    public void setFrameButtonVisible(boolean visible) {
        setChangeFrameVisible(visible);
    }

    public void performTorchClick() {
        triggerLightButton();
    }

    /**
     * Capture, torch and camera switch; close stays usable.
     */
    public void setButtonsEnabled(boolean enabled) {
        setCaptureEnabled(enabled);
        setLightButtonEnabled(enabled);
        setCameraSwapEnabled(enabled);
    }

    /**
     * Hides the torch, camera switch and frame buttons, and shows again those that were shown.
     */
    public void setSideButtonsVisible(boolean visible) {
        if (!isViewCreated) return;
        View[] buttons = {mLightBtn, mCameraSwapBtn, mChangeFrameBtn};
        if (!visible && !sideButtonsHidden) {
            for (int i = 0; i < buttons.length; i++) {
                sideButtonsVisibility[i] = buttons[i].getVisibility();
                buttons[i].setVisibility(View.INVISIBLE);
            }
            sideButtonsHidden = true;
        } else if (visible && sideButtonsHidden) {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisibility(sideButtonsVisibility[i]);
            }
            sideButtonsHidden = false;
        }
    }

    public void setBleConnected(boolean connected) {
        setBleStateIcon(connected);
    }

    public void setBleIconVisible(boolean visible) {
        setBleStateVisible(visible);
    }

    public ImageView getBatteryView() {
        return getBleStateImageView();
    }
}
