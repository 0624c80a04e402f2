/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

public class FaceTecCustomization {
    private final GuidanceCustomization guidance = new GuidanceCustomization();
    private final OverlayCustomization overlay = new OverlayCustomization();
    private final CancelButtonCustomization cancelButton = new CancelButtonCustomization();
    private final OvalCustomization oval = new OvalCustomization();
    private final FrameCustomization frame = new FrameCustomization();
    private final FeedbackCustomization feedback = new FeedbackCustomization();
    private final ResultScreenCustomization resultScreen = new ResultScreenCustomization();

    public GuidanceCustomization getGuidanceCustomization() {
        return guidance;
    }

    public OverlayCustomization getOverlayCustomization() {
        return overlay;
    }

    public CancelButtonCustomization getCancelButtonCustomization() {
        return cancelButton;
    }

    public OvalCustomization getOvalCustomization() {
        return oval;
    }

    public FrameCustomization getFrameCustomization() {
        return frame;
    }

    public FeedbackCustomization getFeedbackCustomization() {
        return feedback;
    }

    public ResultScreenCustomization getResultScreenCustomization() {
        return resultScreen;
    }

    public static class GuidanceCustomization {
        public int backgroundColors;
        public int foregroundColor;
        public int buttonTextNormalColor;
        public int buttonTextHighlightColor;
        public int buttonTextDisabledColor;
        public int buttonBackgroundNormalColor;
        public int buttonBackgroundHighlightColor;
        public int buttonBackgroundDisabledColor;
        public int cameraPermissionsScreenImage;
    }

    public static class OverlayCustomization {
        public int backgroundColor;
        public int brandingImage;
    }

    public static class CancelButtonCustomization {
        public int customImage;
    }

    public static class OvalCustomization {
        public int progressColor1;
        public int progressColor2;
        public int strokeColor;
    }

    public static class FrameCustomization {
        public int backgroundColor;
        public int borderWidth;
    }

    public static class FeedbackCustomization {
        public int textColor;
        public int backgroundColors;
    }

    public static class ResultScreenCustomization {
        public int backgroundColors;
        public int foregroundColor;
        public int uploadProgressFillColor;
        public int uploadProgressTrackColor;
        public int resultAnimationBackgroundColor;
        public int resultAnimationForegroundColor;
        public int activityIndicatorColor;
    }
}
