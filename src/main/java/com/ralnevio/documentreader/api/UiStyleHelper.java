/*
 * Resolves look-and-feel values for the reader screens (colours, fonts, text sizes, drawables,
 * matrices, scale types, frame geometry and status text) from the UiCustomization of the
 * DocumentReaderImpl singleton, read on each call. A built-in resource or constant is used when a
 * value is null, empty, out of range or unreadable. Colour strings go through Color.parseColor,
 * and parse failures are logged through the reader's helper instead of being thrown. Placeholder
 * art is chosen by document type code through getResourceIdForType, or by scenario type. Nothing
 * is cached, and the later capture-screen block relies mostly on the parseColor and drawableOr
 * helpers.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.camera.ColorIds;
import app.camera.DimensionIds;
import camera.DrawableIds;
import customization.ColorKey;
import customization.FontKey;
import customization.ImageKey;
import app.docreader.settings.UiCustomization;

import docreader.parse2.Scenario;
import imageutil.BitmapUtil;

import org.json.JSONObject;

/**
 * Resolves UI customization values, falling back to the built-in defaults.
 */
class UiStyleHelper {

    static double getTextMaxWidth() {
        // -1 when the width is unset or negative; 0 and positive widths are used as given.
        float maxWidth = -1f;
        if (DocumentReaderImpl.getInstance().getCustomization().getTextMaxWidth() != null
                && DocumentReaderImpl.getInstance().getCustomization().getTextMaxWidth() >= 0) {
            maxWidth = DocumentReaderImpl.getInstance().getCustomization().getTextMaxWidth();
        }
        return maxWidth;
    }

    // Maps a type code to the matching placeholder drawable id.
    static int getResourceIdForType(int type) {
        // Codes with no case keep this default. Example: 0, 3 or 11 all give the default
        // placeholder, while 7 gives the barcode art.
        int drawableResId = Drawables.placeholderDefault;
        switch (type) {
            case 1:
                drawableResId = Drawables.placeholderMrz;
                break;
            case 2:
                drawableResId = Drawables.placeholderType2;
                break;
            case 4:
                drawableResId = Drawables.placeholderType4;
                break;
            case 5:
                drawableResId = Drawables.placeholderType5;
                break;
            case 6:
                drawableResId = Drawables.placeholderType6;
                break;
            case 7:
                drawableResId = Drawables.placeholderBarcode;
                break;
            case 8:
                drawableResId = Drawables.placeholderType8;
                break;
            case 9:
                drawableResId = Drawables.placeholderCreditCard;
                break;
            case 10:
                drawableResId = Drawables.placeholderType10;
                break;
        }
        return drawableResId;
    }

    static Drawable getPlaceholderDrawable(Context context, Scenario scenario) {
        // A custom placeholder wins for every scenario. Otherwise "Mrz", "Barcode" and
        // "CreditCard" get their own art and any other type gets the default. The switch needs a
        // non-null scenario and type.
        final Drawable drawable =
                DocumentReaderImpl.getInstance().getCustomization().getPlaceholderDrawable();
        if (drawable != null) {
            return drawable;
        }
        switch (scenario.type) {
            case "Mrz":
                return ResourcesCompat.getDrawable(
                        context.getResources(), Drawables.placeholderMrz, null);
            case "Barcode":
                return ResourcesCompat.getDrawable(
                        context.getResources(), Drawables.placeholderBarcode, null);
            case "CreditCard":
                return ResourcesCompat.getDrawable(
                        context.getResources(), Drawables.placeholderCreditCard, null);
            default:
                return ResourcesCompat.getDrawable(
                        context.getResources(), Drawables.placeholderDefault, null);
        }
    }

    static Matrix getImageMatrix() {
        return DocumentReaderImpl.getInstance().getCustomization().getImageMatrix();
    }

    static ImageView.ScaleType getImageScaleType() {
        // CENTER_INSIDE unless the customization gives a scale type. The logo, page, background
        // and close scale getters follow the same rule.
        ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (DocumentReaderImpl.getInstance().getCustomization().getImageScaleType() != null) {
            imageScaleType = DocumentReaderImpl.getInstance().getCustomization().getImageScaleType();
        }
        return imageScaleType;
    }

    // Resolves a drawable override for the key from the customization map, falling back to
    // the supplied default.
    static Drawable getDrawableForKey(ImageKey key, Drawable defaultDrawable) {
        final Drawable override =
                DocumentReaderImpl.getInstance().getCustomization().getDrawables().get(key);
        // A key that maps to null counts as absent, so the supplied default is returned.
        return override != null ? override : defaultDrawable;
    }

    static Drawable getIconDrawable(Context context, int imageType) {
        // A custom icon is returned whatever imageType is passed. Without one, the type code picks
        // the placeholder.
        final Drawable custom =
                DocumentReaderImpl.getInstance().getCustomization().getIconDrawable();
        if (custom != null) {
            return custom;
        }
        return ResourcesCompat.getDrawable(
                context.getResources(), getResourceIdForType(imageType), null);
    }

    static Matrix getLogoMatrix() {
        return DocumentReaderImpl.getInstance().getCustomization().getLogoMatrix();
    }

    static ImageView.ScaleType getLogoScaleType() {
        ImageView.ScaleType logoScaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (DocumentReaderImpl.getInstance().getCustomization().getLogoScaleType() != null) {
            logoScaleType = DocumentReaderImpl.getInstance().getCustomization().getLogoScaleType();
        }
        return logoScaleType;
    }

    static double getViewScaleFactor() {
        // Defaults to 1. Any non-negative custom value replaces it, 0 included, while negative
        // values are ignored.
        float factor = 1f;
        if (DocumentReaderImpl.getInstance().getCustomization().getViewScaleFactor() != null
                && DocumentReaderImpl.getInstance().getCustomization().getViewScaleFactor() >= 0) {
            factor = DocumentReaderImpl.getInstance().getCustomization().getViewScaleFactor();
        }
        return factor;
    }

    static Drawable getPageDrawable(Context context, int[] sides) {
        Drawable background;
        // The second side's type picks the placeholder, so at least two sides are needed. Example:
        // sides {1, 7} gives the barcode art, while null or {1} gives the type-6 art.
        if (sides != null && sides.length > 1) {
            background = ResourcesCompat.getDrawable(
                    context.getResources(), getResourceIdForType(sides[1]), null);
        } else {
            background = ResourcesCompat.getDrawable(
                    context.getResources(), Drawables.placeholderType6, null);
        }
        // A custom page drawable replaces either choice, but the resource has already been loaded
        // by then.
        final Drawable drawable =
                DocumentReaderImpl.getInstance().getCustomization().getPageDrawable();
        if (drawable != null) {
            background = drawable;
        }
        return background;
    }

    static Matrix getPageMatrix() {
        return DocumentReaderImpl.getInstance().getCustomization().getPageMatrix();
    }

    static ImageView.ScaleType getPageScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (DocumentReaderImpl.getInstance().getCustomization().getPageScaleType() != null) {
            scaleType = DocumentReaderImpl.getInstance().getCustomization().getPageScaleType();
        }
        return scaleType;
    }

    static Drawable getBackgroundDrawable(Context context, int[] sides) {
        Drawable background;
        // Uses the first side's type instead. Example: {9} gives the credit-card art, and a null
        // or empty array gives the default placeholder.
        if (sides != null && sides.length > 0) {
            background = ResourcesCompat.getDrawable(
                    context.getResources(), getResourceIdForType(sides[0]), null);
        } else {
            background = ResourcesCompat.getDrawable(
                    context.getResources(), Drawables.placeholderDefault, null);
        }
        Drawable customBackgroundDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getBackgroundDrawable();
        if (customBackgroundDrawable != null) {
            background = customBackgroundDrawable;
        }
        return background;
    }

    static Matrix getBackgroundMatrix() {
        return DocumentReaderImpl.getInstance().getCustomization().getBackgroundMatrix();
    }

    static ImageView.ScaleType getBackgroundScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (DocumentReaderImpl.getInstance().getCustomization().getBackgroundScaleType() != null) {
            scaleType = DocumentReaderImpl.getInstance().getCustomization().getBackgroundScaleType();
        }
        return scaleType;
    }

    static int getTextColor(Context context) {
        // The starting point is the default text colour, which is itself customizable. An
        // unreadable custom text colour is logged and that default is kept.
        int textColor = getDefaultTextColor(context);
        String customTextColor =
                DocumentReaderImpl.getInstance().getCustomization().getTextColor();
        if (customTextColor != null
                && !customTextColor.isEmpty()) {
            try {
                textColor = Color.parseColor(customTextColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return textColor;
    }

    static String getSecondaryColor() {
        return DocumentReaderImpl.getInstance().getCustomization().getSecondaryColor();
    }

    static int getAccentColor(Context context) {
        // Same fallback chain as getTextColor, applied to the accent colour string.
        int accentTextColor = getDefaultTextColor(context);
        String customAccentTextColor =
                DocumentReaderImpl.getInstance().getCustomization().getAccentColor();
        if (customAccentTextColor != null
                && !customAccentTextColor.isEmpty()) {
            try {
                accentTextColor = Color.parseColor(customAccentTextColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return accentTextColor;
    }

    static double getStrokeWidth() {
        // -1 when unset or negative.
        float strokeWidth = -1;
        if (DocumentReaderImpl.getInstance().getCustomization().getStrokeWidth() != null
                && DocumentReaderImpl.getInstance().getCustomization().getStrokeWidth() >= 0) {
            strokeWidth = DocumentReaderImpl.getInstance().getCustomization().getStrokeWidth();
        }
        return strokeWidth;
    }

    static int getHighlightColor() {
        String overlayColor = DocumentReaderImpl.getInstance().getCustomization().getHighlightColor();
        // White when the highlight colour is unset, empty or unparsable.
        if (overlayColor != null && !overlayColor.isEmpty()) {
            try {
                return Color.parseColor(overlayColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return Color.WHITE;
    }

    static Typeface getTitleTypeface() {
        Typeface titleTypeface = Typeface.DEFAULT;
        if (DocumentReaderImpl.getInstance().getCustomization().getTitleTypeface() != null) {
            titleTypeface = DocumentReaderImpl.getInstance().getCustomization().getTitleTypeface();
        }
        return titleTypeface;
    }

    static int getTitleTextSize() {
        final int defaultTitleTextSize = 14;
        int titleTextSize = defaultTitleTextSize;
        // Sizes below 8 are ignored and 14 is kept. Example: 6 gives 14 and 18 gives 18.
        if (DocumentReaderImpl.getInstance().getCustomization().getTitleTextSize() != null
                && DocumentReaderImpl.getInstance().getCustomization().getTitleTextSize() >= 8) {
            titleTextSize = DocumentReaderImpl.getInstance().getCustomization().getTitleTextSize();
        }
        return titleTextSize;
    }

    static String getFontName() {
        return DocumentReaderImpl.getInstance().getCustomization().getFontName();
    }

    static int getHintColor(Context context) {
        getDefaultTextColor(context);
        String customHintColor =
                DocumentReaderImpl.getInstance().getCustomization().getHintColor();
        // 0 is returned when the hint colour is unset, empty or fails to parse. As an ARGB colour,
        // 0 is fully transparent.
        if (customHintColor != null
                && !customHintColor.isEmpty()) {
            try {
                return Color.parseColor(customHintColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
                return 0;
            }
        }
        return 0;
    }

    static double getBorderWidth() {
        float borderWidth = -1f;
        // -1 when unset or negative; 0 is accepted.
        if (DocumentReaderImpl.getInstance().getCustomization().getBorderWidth() != null
                && DocumentReaderImpl.getInstance().getCustomization().getBorderWidth() >= 0) {
            borderWidth = DocumentReaderImpl.getInstance().getCustomization().getBorderWidth();
        }
        return borderWidth;
    }

    static int getBackgroundColor(Context context) {
        // The fallback here is the default text colour, not a background resource.
        int backgroundColor = getDefaultTextColor(context);
        String colorBackground =
                DocumentReaderImpl.getInstance().getCustomization().getBackgroundColor();
        if (colorBackground != null
                && !colorBackground.isEmpty()) {
            try {
                backgroundColor = Color.parseColor(colorBackground);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return backgroundColor;
    }

    static int getShadowColor() {
        String shadowColor = DocumentReaderImpl.getInstance().getCustomization().getShadowColor();
        if (shadowColor != null && !shadowColor.isEmpty()) {
            try {
                return Color.parseColor(shadowColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return Color.WHITE;
    }

    static int getStrokeSizePx(Context context) {
        int strokeSize = 0;
        Integer customStrokeSize =
                DocumentReaderImpl.getInstance().getCustomization().getStrokeSize();
        // Only positive sizes count, read as dp and converted with the display density. Example: 2
        // dp at density 3 gives 6 px, truncated to int. Unset, zero or negative sizes give 0.
        if (customStrokeSize != null && customStrokeSize > 0) {
            strokeSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, customStrokeSize, context.getResources().getDisplayMetrics());
        }
        return strokeSize;
    }

    static Typeface getBodyTypeface() {
        Typeface bodyTypeface = Typeface.DEFAULT;
        if (DocumentReaderImpl.getInstance().getCustomization().getBodyTypeface() != null) {
            bodyTypeface = DocumentReaderImpl.getInstance().getCustomization().getBodyTypeface();
        }
        return bodyTypeface;
    }

    static float getOverlayAlpha() {
        float alpha = 0.3f;
        // Accepted only within 0..1 inclusive, otherwise 0.3. Example: 1.5 gives 0.3 and 0.6 stays
        // 0.6.
        if (DocumentReaderImpl.getInstance().getCustomization().getOverlayAlpha() != null
                && DocumentReaderImpl.getInstance().getCustomization().getOverlayAlpha() >= 0
                && DocumentReaderImpl.getInstance().getCustomization().getOverlayAlpha() <= 1) {
            alpha = DocumentReaderImpl.getInstance().getCustomization().getOverlayAlpha();
        }
        return alpha;
    }

    static int getBodyTextSize() {
        final int defaultBodyTextSize = 14;
        int bodyTextSize = defaultBodyTextSize;
        // Same rule as the title size: below 8 or unset keeps 14.
        if (DocumentReaderImpl.getInstance().getCustomization().getBodyTextSize() != null
                && DocumentReaderImpl.getInstance().getCustomization().getBodyTextSize() >= 8) {
            bodyTextSize = DocumentReaderImpl.getInstance().getCustomization().getBodyTextSize();
        }
        return bodyTextSize;
    }

    static Drawable getCloseDrawable(Context context) {
        Drawable closeDrawable =
                context.getResources().getDrawable(android.R.color.transparent);
        if (DocumentReaderImpl.getInstance().getCustomization().getCloseDrawable() != null) {
            closeDrawable =
                    DocumentReaderImpl.getInstance().getCustomization().getCloseDrawable();
        }
        return closeDrawable;
    }

    static int getDefaultTextColor(Context context) {
        // The colour resource is read first and replaced only by a parsable custom value.
        // getTextColor, getAccentColor and getBackgroundColor build their fallbacks on this
        // result.
        int textColor = context.getResources().getColor(ColorIds.defaultText);
        String customTextColor =
                DocumentReaderImpl.getInstance().getCustomization().getDefaultTextColor();
        if (customTextColor != null && !customTextColor.isEmpty()) {
            try {
                textColor = Color.parseColor(customTextColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return textColor;
    }

    static Matrix getCloseMatrix() {
        return DocumentReaderImpl.getInstance().getCustomization().getCloseMatrix();
    }

    static float getCornerRadius(Context context) {
        // The resource value is already in pixels. A positive custom radius is read as dp and
        // converted, and zero or negative keeps the resource.
        float defaultCornerRadius = context.getResources().getDimension(DimensionIds.cornerRadius);
        float cornerRadius = defaultCornerRadius;
        Float customCornerRadius =
                DocumentReaderImpl.getInstance().getCustomization().getCornerRadius();
        if (customCornerRadius != null && customCornerRadius > 0) {
            cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, customCornerRadius,
                    context.getResources().getDisplayMetrics());
        }
        return cornerRadius;
    }

    static ImageView.ScaleType getCloseScaleType() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (DocumentReaderImpl.getInstance().getCustomization().getCloseScaleType() != null) {
            scaleType = DocumentReaderImpl.getInstance().getCustomization().getCloseScaleType();
        }
        return scaleType;
    }

    static Drawable getButtonDrawable(Context context) {
        Drawable buttonDrawable =
                context.getResources().getDrawable(DrawableIds.button);
        android.graphics.drawable.Drawable customButtonDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getButtonDrawable();
        if (customButtonDrawable != null) {
            buttonDrawable = customButtonDrawable;
        }
        return buttonDrawable;
    }

    static int getFallbackColor() {
        String fallbackColor = DocumentReaderImpl.getInstance().getCustomization().getFallbackColor();
        // Green when unset, empty or unparsable.
        if (fallbackColor != null
                && !fallbackColor.isEmpty()) {
            try {
                return Color.parseColor(fallbackColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return Color.GREEN;
    }

    static Drawable getButtonPressedDrawable(Context context) {
        Drawable buttonPressedDrawable =
                context.getResources().getDrawable(DrawableIds.buttonPressed);
        android.graphics.drawable.Drawable customButtonPressedDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getButtonPressedDrawable();
        if (customButtonPressedDrawable != null) {
            buttonPressedDrawable = customButtonPressedDrawable;
        }
        return buttonPressedDrawable;
    }

    static int getPaddingPx(Context context) {
        // The resource dimension is truncated to int. A positive custom padding is read as dp and
        // converted to pixels.
        int padding = (int) (context.getResources().getDimension(DimensionIds.padding));
        Integer customPadding =
                DocumentReaderImpl.getInstance().getCustomization().getPadding();
        if (customPadding != null && customPadding > 0) {
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, customPadding,
                    context.getResources().getDisplayMetrics());
        }
        return padding;
    }

    static JSONObject getUiConfigJson() {
        return DocumentReaderImpl.getInstance().getCustomization().getUiConfigJson();
    }

    static float getElevation() {
        // Defaults to 10. Zero and positive custom values are used as given.
        float elevation = 10f;
        if (DocumentReaderImpl.getInstance().getCustomization().getElevation() != null
                && DocumentReaderImpl.getInstance().getCustomization().getElevation() >= 0) {
            elevation = DocumentReaderImpl.getInstance().getCustomization().getElevation();
        }
        return elevation;
    }

    static boolean shouldHideOverlay(Scenario scenario, int requestedCameraId, int activeCameraCount) {
        // For "Capture"/"FullAuth" on a front-camera or infrared device, a requested camera equal
        // to the given index always keeps the overlay. Every other case follows the customization
        // flag, and isIrBackgroundShown negates the result.
        if (scenario.type.equals("Capture") || scenario.type.equals("FullAuth")) {
            if (ProcessingSettings.isSameIndex(requestedCameraId, activeCameraCount)
                    && (BitmapUtil.isFrontCameraDevice()
                    || BitmapUtil.isInfraredSensor())) {
                return false;
            }
        }
        return DocumentReaderImpl.getInstance().getCustomization().shouldHideOverlay();
    }

    static int getOverlayColor() {
        String overlayColor = DocumentReaderImpl.getInstance().getCustomization().getOverlayColor();
        // White when the overlay colour is unset, empty or unparsable.
        if (overlayColor != null && !overlayColor.isEmpty()) {
            try {
                return Color.parseColor(overlayColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return Color.WHITE;
    }

    static boolean isTextShadowEnabled() {
        return DocumentReaderImpl.getInstance().getCustomization().isTextShadowEnabled();
    }

    static double getDocumentHeight(String imageMode, boolean isBarcode, Scenario scenario) {
        // "max" returns 0 before any other source is looked at.
        if (imageMode.equals("max")) {
            return 0.0d;
        }
        double documentHeight = 1.59;
        // The first match wins: a positive custom height, then the scenario's alternative height
        // for barcodes, then 1.59 for "document", then a positive heightRatio, else 1.59. Example:
        // no custom value, a barcode with altHeight 0, mode "id1" and heightRatio 2.0 gives 2.0.
        if (DocumentReaderImpl.getInstance().getCustomization().getDocumentHeight() != null
                && DocumentReaderImpl.getInstance().getCustomization().getDocumentHeight() > 0) {
            documentHeight = DocumentReaderImpl.getInstance().getCustomization().getDocumentHeight();
        } else if (isBarcode && scenario.altHeight > 0) {
            documentHeight = scenario.altHeight;
        } else if (imageMode.equals("document")) {
            documentHeight = 1.59;
        } else if (scenario.heightRatio > 0) {
            documentHeight = scenario.heightRatio;
        }
        return documentHeight;
    }

    static boolean isBorderHidden() {
        return DocumentReaderImpl.getInstance().getCustomization().isBorderHidden();
    }

    static Paint.Cap getStrokeCap() {
        Paint.Cap strokeCap = Paint.Cap.ROUND;
        // ROUND unless the customization gives a cap.
        if (DocumentReaderImpl.getInstance().getCustomization().getStrokeCap() != null) {
            strokeCap = DocumentReaderImpl.getInstance().getCustomization().getStrokeCap();
        }
        return strokeCap;
    }

    static boolean isShadowEnabled() {
        return DocumentReaderImpl.getInstance().getCustomization().isShadowEnabled();
    }

    static int getCornerRadiusPx(Context context) {
        Integer configuredCornerRadius =
                DocumentReaderImpl.getInstance().getCustomization().getCornerRadiusDp();
        // Defaults to 25 dp, which a positive configured value replaces. The conversion always
        // applies, so the result is in pixels. Example: 25 dp at density 2 gives 50 px.
        int defaultValue = 25;
        if (configuredCornerRadius != null && configuredCornerRadius > 0) {
            defaultValue = configuredCornerRadius;
        }
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultValue,
                context.getResources().getDisplayMetrics());
    }

    static boolean isAnimationEnabled() {
        return DocumentReaderImpl.getInstance().getCustomization().isAnimationEnabled();
    }

    static int getTextSizeValue() {
        Integer overrideTextSize = DocumentReaderImpl.getInstance().getCustomization().getTextSizeValue();
        // 0 when the size is unset or not positive.
        return overrideTextSize != null && overrideTextSize > 0
                ? overrideTextSize : 0;
    }

    // Applies the custom typeface for the key, or else a custom font resource if one is set.
    static void applyTypeface(FontKey key, Context context, TextView view) {
        // Does nothing when the view or context is null. A mapped typeface wins and returns early.
        // A font resource id of 0 counts as unset, and a font that fails to load leaves the view
        // unchanged.
        if (view != null && context != null) {
            Typeface typeface =
                    DocumentReaderImpl.getInstance().getCustomization().getTypefaceMap().get(key);
            if (typeface != null) {
                view.setTypeface(typeface);
                return;
            }
            Integer fontResId =
                    DocumentReaderImpl.getInstance().getCustomization().getFontResourceMap().get(key);
            if (fontResId != null && fontResId != 0) {
                try {
                    view.setTypeface(ResourcesCompat.getFont(context, fontResId));
                } catch (Exception ignored) {
                    // Font resource could not be loaded – keep the current typeface
                }
            }
        }
    }

    static double getDocumentWidth(String imageMode, boolean isBarcode, Scenario scenario) {
        // Same as getDocumentHeight with 1.42 in place of 1.59: custom width, then the barcode's
        // altWidth, then 1.42 for "document", then a positive widthRatio, else 1.42. "max" gives
        // 0.
        if (imageMode.equals("max")) {
            return 0.0d;
        }
        double documentWidth = 1.42;
        if (DocumentReaderImpl.getInstance().getCustomization().getDocumentWidth() != null
                && DocumentReaderImpl.getInstance().getCustomization().getDocumentWidth() > 0) {
            documentWidth = DocumentReaderImpl.getInstance().getCustomization().getDocumentWidth();
        } else if (isBarcode && scenario.altWidth > 0) {
            documentWidth = scenario.altWidth;
        } else if (imageMode.equals("document")) {
            documentWidth = 1.42;
        } else if (scenario.widthRatio > 0) {
            documentWidth = scenario.widthRatio;
        }
        return documentWidth;
    }

    static void applyTextSize(FontKey key, Context context, TextView view) {
        if (view != null && context != null) {
            Integer textSize =
                    DocumentReaderImpl.getInstance().getCustomization().getTextSizeMap().get(key);
            // setTextSize with one argument uses scaled sp units. A missing or non-positive size
            // leaves the view's size as it is.
            if (textSize != null && textSize > 0) {
                view.setTextSize(textSize);
            }
        }
    }

    static int getDisplayMode() {
        Integer displayMode = DocumentReaderImpl.getInstance().getCustomization().getDisplayMode();
        // Only 0 and 1 pass; null or any other value gives 0.
        return displayMode != null && displayMode >= 0 && displayMode <= 1 ? displayMode : 0;
    }

    static double getRenderScale() {
        float renderScale = 1;
        // Accepted within 0..2 inclusive, otherwise 1. Example: 2.5 gives 1 and 0 stays 0.
        if (DocumentReaderImpl.getInstance().getCustomization().getRenderScale() != null
                && DocumentReaderImpl.getInstance().getCustomization().getRenderScale() >= 0
                && DocumentReaderImpl.getInstance().getCustomization().getRenderScale() <= 2) {
            renderScale = DocumentReaderImpl.getInstance().getCustomization().getRenderScale();
        }
        return renderScale;
    }

    static int getPrimaryTextColor() {
        String primaryTextColor =
                DocumentReaderImpl.getInstance().getCustomization().getPrimaryTextColor();
        // Black when unset, empty or unparsable.
        if (primaryTextColor != null && !primaryTextColor.isEmpty()) {
            try {
                return Color.parseColor(primaryTextColor);
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
        return Color.BLACK;
    }

    static Drawable getTopDrawable(Context context) {
        // The top, bottom, left, right and center drawables all follow this pattern: the bundled
        // resource is loaded first and replaced by a non-null custom drawable.
        Drawable topDrawable =
                context.getResources().getDrawable(DrawableIds.top);
        Drawable customTopDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getTopDrawable();
        if (customTopDrawable != null) {
            topDrawable = customTopDrawable;
        }
        return topDrawable;
    }

    static Drawable getBottomDrawable(Context context) {
        Drawable bottomDrawable =
                context.getResources().getDrawable(DrawableIds.bottom);
        Drawable customBottomDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getBottomDrawable();
        if (customBottomDrawable != null) {
            bottomDrawable = customBottomDrawable;
        }
        return bottomDrawable;
    }

    static Drawable getLeftDrawable(Context context) {
        Drawable leftDrawable =
                context.getResources().getDrawable(DrawableIds.left);
        Drawable customLeftDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getLeftDrawable();
        if (customLeftDrawable != null) {
            leftDrawable = customLeftDrawable;
        }
        return leftDrawable;
    }

    static Drawable getRightDrawable(Context context) {
        Drawable rightDrawable =
                context.getResources().getDrawable(DrawableIds.right);
        Drawable customRightDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getRightDrawable();
        if (customRightDrawable != null) {
            rightDrawable = customRightDrawable;
        }
        return rightDrawable;
    }

    static Drawable getCenterDrawable(Context context) {
        Drawable centerDrawable =
                context.getResources().getDrawable(DrawableIds.center);
        Drawable customCenterDrawable =
                DocumentReaderImpl.getInstance().getCustomization().getCenterDrawable();
        if (customCenterDrawable != null) {
            centerDrawable = customCenterDrawable;
        }
        return centerDrawable;
    }

    static long getColorRes(ColorKey colorKey, Resources r) {
        Long mappedValue =
                DocumentReaderImpl.getInstance().getCustomization().getColorMap().get(colorKey);
        // An unmapped key gives 0. A mapped value may be a colour resource id or a literal colour,
        // and resolveColorValue tells them apart.
        if (mappedValue == null) {
            return 0;
        }
        return resolveColorValue(r, mappedValue);
    }

    private static long resolveColorValue(Resources r, long value) {
        // The value is truncated to int and looked up as a resource id. Only a resource of type
        // "color" is resolved through getColor. A resource of another type, or no resource at all
        // (NotFoundException), returns the long unchanged.
        int resourceId = (int) value;
        try {
            if (r.getResourceTypeName(resourceId).equals("color")) {
                return r.getColor(resourceId);
            }
        } catch (Resources.NotFoundException ignored) {
            // Not a resource id – keep original literal color value
        }
        return value;
    }

    // Reads the styled status text from the customization.
    static SpannableString getStyledText() {
        return DocumentReaderImpl.getInstance().getCustomization().getStyledText();
    }

    // The capture screen's style, from the UI customization with the reader's defaults.

    private static UiCustomization customization() {
        // Looked up fresh on each call, as the older getters above also do.
        return DocumentReaderImpl.getInstance().getCustomization();
    }

    /**
     * A customization colour such as "#FF0000"; the fallback when unset or unreadable.
     */
    private static int parseColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            // Color.parseColor signals a bad string with IllegalArgumentException. The error is
            // logged and the fallback is returned.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return fallback;
        }
    }

    private static Drawable drawableOr(Drawable custom, Context context, int defaultId) {
        // A custom drawable wins; otherwise the resource is loaded with no theme.
        return custom != null ? custom : ResourcesCompat.getDrawable(context.getResources(), defaultId, null);
    }

    static int getDefaultFrameColor() {
        // White when unset or unreadable. The detected-frame colour below falls back to green.
        return parseColor(customization().getCameraFrameDefaultColor(), Color.WHITE);
    }

    static int getDetectedFrameColor() {
        return parseColor(customization().getCameraFrameActiveColor(), Color.GREEN);
    }

    static int getFrameBorderColor(Context context) {
        // The border uses the default frame colour, not the detected one.
        return getDefaultFrameColor();
    }

    static int getFrameBorderWidth() {
        Integer width = customization().getCameraFrameBorderWidth();
        // Zero and positive widths count; null or negative gives 3.
        return width != null && width >= 0 ? width : 3;
    }

    static float getFrameCornerRadius() {
        Float radius = customization().getCameraFrameCornerRadius();
        // Zero and positive radii count; null or negative gives 10.
        return radius != null && radius >= 0 ? radius : 10f;
    }

    static int getFrameOffsetWidth() {
        Integer offset = customization().getCameraFrameWidthOffset();
        // 0 when unset. Negative offsets are passed through unchanged.
        return offset != null ? offset : 0;
    }

    static double getFrameAspectRatio() {
        Float multiplier = customization().getCameraFramePositionMultiplier();
        // Reads the frame's position multiplier, 1.0 when unset.
        return multiplier != null ? multiplier : 1.0;
    }

    static int getFrameLineLength() {
        Integer length = customization().getCameraFrameLineLength();
        // 25 when unset. Any set value is used as given, with no range check.
        return length != null ? length : 25;
    }

    static Paint.Cap getFrameLineCap() {
        Paint.Cap cap = customization().getCameraFrameLineCap();
        return cap != null ? cap : Paint.Cap.ROUND;
    }

    static int getFrameShapeType() {
        Integer type = customization().getCameraFrameShapeType();
        // 0 when unset.
        return type != null ? type : 0;
    }

    /**
     * No padding is customized, so the overlay keeps its own spacing (negative means keep).
     */
    static float getFramePadding() {
        return -1f;
    }

    static float getBackgroundAlpha() {
        Float alpha = customization().getBackgroundMaskAlpha();
        // Same 0..1 range and 0.3 fallback as getOverlayAlpha, applied to the background mask
        // alpha.
        return alpha != null && alpha >= 0 && alpha <= 1 ? alpha : 0.3f;
    }

    /**
     * The mask around the frame is drawn unless it is switched off, and always on the infrared
     * camera of a "Capture" or "FullAuth" scenario; see shouldHideOverlay.
     */
    static boolean isIrBackgroundShown(Scenario scenario, int cameraId, int infraredCameraId) {
        return !shouldHideOverlay(scenario, cameraId, infraredCameraId);
    }

    static int getPreviewBackgroundColor() {
        // Black when unset or unreadable.
        return parseColor(customization().getCameraPreviewBackgroundColor(), Color.BLACK);
    }

    static String getCustomStatusText() {
        return customization().getStatus();
    }

    static String getCustomResultText() {
        return customization().getResultStatus();
    }

    static boolean isStatusTextVisible() {
        return customization().isShowStatusMessages();
    }

    static boolean isResultTextVisible() {
        return customization().isShowResultStatusMessages();
    }

    static Typeface getStatusTextFont() {
        Typeface font = customization().getStatusTextFont();
        return font != null ? font : Typeface.DEFAULT;
    }

    static int getStatusTextSize() {
        Integer size = customization().getStatusTextSize();
        // Only positive sizes count, otherwise 16. The result text size follows the same rule.
        return size != null && size > 0 ? size : 16;
    }

    static int getStatusTextColor() {
        // White when unset or unreadable, and the result text colour does the same.
        return parseColor(customization().getStatusTextColor(), Color.WHITE);
    }

    static int getStatusBackground(Context context) {
        // Transparent when unset or unreadable, and the result background does the same.
        return parseColor(customization().getStatusBackgroundColor(), Color.TRANSPARENT);
    }

    static Typeface getResultTextFont() {
        Typeface font = customization().getResultStatusTextFont();
        return font != null ? font : Typeface.DEFAULT;
    }

    static int getResultTextSize() {
        Integer size = customization().getResultStatusTextSize();
        return size != null && size > 0 ? size : 16;
    }

    static int getResultTextColor() {
        return parseColor(customization().getResultStatusTextColor(), Color.WHITE);
    }

    static int getResultBackground(Context context) {
        return parseColor(customization().getResultStatusBackgroundColor(), Color.TRANSPARENT);
    }

    static int getResultAlignment() {
        return android.view.Gravity.CENTER;
    }

    static double getStatusOffset() {
        Float multiplier = customization().getStatusPositionMultiplier();
        // 1.0 when unset; the result offset below does the same.
        return multiplier != null ? multiplier : 1.0;
    }

    static double getResultOffset() {
        Float multiplier = customization().getResultStatusPositionMultiplier();
        return multiplier != null ? multiplier : 1.0;
    }

    /**
     * Room under a toolbar the app lays over the screen, given in dp.
     */
    static float getStatusTextMargin(Context context) {
        Float toolbar = customization().getToolbarSize();
        // Unset gives 0 px. Any set value, zero or negative included, is converted from dp to
        // pixels.
        return toolbar == null ? 0f : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toolbar,
                context.getResources().getDisplayMetrics());
    }

    static int getLoadingIndicatorColor(Context context) {
        return parseColor(customization().getActivityIndicatorColor(), Color.WHITE);
    }

    static int getLoadingIndicatorSize() {
        Integer size = customization().getActivityIndicatorSize();
        // 0 when unset.
        return size != null ? size : 0;
    }

    /**
     * No indicator art is customized; the progress bar keeps its own.
     */
    static Drawable getLoadingIndicatorDrawable(Context context) {
        return null;
    }

    static Drawable getHintDrawable(Context context) {
        // Returned without any fallback.
        return customization().getBorderBackgroundImage();
    }

    static Drawable getTorchOnIcon(Context context) {
        // Custom torch icons fall back to the bundled torch-on and torch-off art.
        return drawableOr(customization().getTorchButtonOnImageDrawable(), context, R.drawable.reader_torch_on);
    }

    static Drawable getTorchOffIcon(Context context) {
        return drawableOr(customization().getTorchButtonOffImageDrawable(), context, R.drawable.reader_torch_off);
    }

    static Drawable getCameraSwitchDrawable(Context context) {
        return drawableOr(customization().getCameraSwitchButtonImage(), context, R.drawable.reader_camera_switch);
    }

    static Drawable getCaptureButtonDrawable(Context context) {
        return drawableOr(customization().getCaptureButtonImageDrawable(), context, R.drawable.reader_capture);
    }

    static Drawable getCloseButtonDrawable(Context context) {
        return drawableOr(customization().getCloseButtonDrawable(), context, R.drawable.reader_close);
    }

    static Drawable getSkipButtonDrawable(Context context) {
        // Always the bundled art; the customization is never read.
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.reader_skip, null);
    }

    static Drawable getChangeFrameButtonDrawable(Context context) {
        // The change-frame button starts with the expand icon, and getFrameDocumentIcon supplies
        // the collapse icon.
        return getFrameMaxIcon(context);
    }

    static Drawable getFrameMaxIcon(Context context) {
        return drawableOr(customization().getChangeFrameButtonExpandImageDrawable(), context, R.drawable.reader_frame_expand);
    }

    static Drawable getFrameDocumentIcon(Context context) {
        return drawableOr(customization().getChangeFrameButtonCollapseImageDrawable(), context, R.drawable.reader_frame_collapse);
    }

    static boolean isHelpAnimationEnabled() {
        return customization().isShowHelpAnimation();
    }

    static Drawable getHelpAnimationDrawable(Context context, Scenario scenario) {
        // Goes through the placeholder chain, so a custom placeholder also appears in the help
        // animation.
        return getPlaceholderDrawable(context, scenario);
    }

    static ImageView.ScaleType getHelpAnimationScale() {
        return getImageScaleType();
    }

    static Matrix getHelpAnimationColor() {
        return getImageMatrix();
    }

    static boolean isNextPageAnimationEnabled() {
        return customization().isShowNextPageAnimation();
    }

    static Drawable getNextPageFrontDrawable(Context context, int[] sides) {
        // Uses the second side through getPageDrawable, while the back drawable below uses the
        // first side.
        return getPageDrawable(context, sides);
    }

    static ImageView.ScaleType getNextPageFrontScale() {
        return getPageScaleType();
    }

    static Matrix getNextPageFrontColor() {
        return getPageMatrix();
    }

    /**
     * The page shown turning away: the custom back image, else the placeholder of the first side.
     */
    static Drawable getNextPageBackDrawable(Context context, int[] sides) {
        Drawable custom = customization().getMultipageAnimationBackImage();
        if (custom != null) {
            return custom;
        }
        // A null or empty array gives type 0, which getResourceIdForType maps to the default
        // placeholder.
        int type = sides != null && sides.length > 0 ? sides[0] : 0;
        return ResourcesCompat.getDrawable(context.getResources(), getResourceIdForType(type), null);
    }

    static ImageView.ScaleType getNextPageBackScale() {
        ImageView.ScaleType scaleType = customization().getMultipageAnimationBackImageScaleType();
        // CENTER_INSIDE when the back image has no scale type set.
        return scaleType != null ? scaleType : ImageView.ScaleType.CENTER_INSIDE;
    }

    static Matrix getNextPageBackColor() {
        return customization().getMultipageAnimationBackImageMatrix();
    }

    /**
     * The light hint image: the custom one, else the placeholder for the document kind.
     */
    static Drawable getLightAnimationDrawable(Context context, int type) {
        Drawable custom = customization().getLivenessAnimationImage();
        // Falls back to getIconDrawable, so the general custom icon comes next and the type
        // placeholder last.
        return custom != null ? custom : getIconDrawable(context, type);
    }

    static double getLightAnimationScale() {
        Float multiplier = customization().getCustomLivenessPositionMultiplier();
        // 1.0 when unset.
        return multiplier != null ? multiplier : 1.0;
    }

    static ImageView.ScaleType getLightAnimationColor() {
        ImageView.ScaleType scaleType = customization().getLivenessAnimationImageScaleType();
        // CENTER_INSIDE when the liveness image has no scale type set.
        return scaleType != null ? scaleType : ImageView.ScaleType.CENTER_INSIDE;
    }

    static Matrix getLightAnimationDuration() {
        return customization().getLivenessAnimationImageMatrix();
    }
}
