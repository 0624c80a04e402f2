package app.ui.theme;

import app.resources.ResourceAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
    private static final int[] ANDROID_THEME_OVERLAY_ATTRS = {
            android.R.attr.theme, // 0
            ResourceAttrs.themeOverlay // 1
    };

    private static final int[] MATERIAL_THEME_OVERLAY_ATTR = {
            ResourceAttrs.materialThemeOverlay // 0
    };

    /**
     * Reads only the view's own attributes, with no default style. Returns 0 when neither
     * attribute is set.
     */
    private static int readAndroidThemeOverlay(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
        int androidThemeResId = a.getResourceId(0 /* index */, 0 /* defaultValue */);
        int customThemeResId = a.getResourceId(1 /* index */, 0 /* defaultValue */);
        // Both values are read before recycle, since the TypedArray must not be used afterwards.
        a.recycle();

        // The theme overlay start with the `android:theme` attribute overrides the
        // `app:themeOverlay` attribute.
        if (androidThemeResId != 0) {
            return androidThemeResId;
        }
        return customThemeResId;
    }

    /**
     * Unlike the android theme read, this consults defStyleAttr and defStyleRes, so a default
     * style can supply the overlay. Returns 0 when none does.
     */
    private static int readMaterialThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        int materialThemeOverlayResId = a.getResourceId(0 /* index */, 0 /* defaultValue */);
        a.recycle();
        return materialThemeOverlayResId;
    }

    /**
     * Obtains the theme overlay from the context, attribute set, and styles.
     *
     * @param context The current context.
     * @param attrs The attribute set from the View constructor.
     * @param defStyleAttr The default style attribute, usually from the View constructor.
     * @param defStyleRes The default style resource identifier, usually from the View constructor.
     * @return A context wrapped with the obtained theme overlays or the base context if no overlays
     *     were found.
     */
    public static Context applyThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int materialThemeOverlayId = readMaterialThemeOverlay(context, attrs, defStyleAttr, defStyleRes);
        // A ContextThemeWrapper already themed with this same overlay is returned as is, so the
        // overlay is not wrapped twice.
        boolean isAppCompat = (context instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper)context).getThemeResId() == materialThemeOverlayId);
        if (materialThemeOverlayId == 0 || isAppCompat) {
            return context;
        }

        Context themedContext = new ContextThemeWrapper(context, materialThemeOverlayId);

        // Read from the original attrs and forced onto the new theme, so android:theme or
        // themeOverlay wins over the material overlay.
        int androidThemeOverlayId = readAndroidThemeOverlay(context, attrs);
        if (androidThemeOverlayId != 0) {
            themedContext.getTheme().applyStyle(androidThemeOverlayId, /* force= */ true);
        }
        return themedContext;
    }
}
