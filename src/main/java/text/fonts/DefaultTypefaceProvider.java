/*
 * Turns a numeric font id into an Android Typeface by asking the FontIdResolver singleton for the
 * matching preset and then loading that preset's font resource. It returns null when there is no
 * preset or the resource is missing.
 */
package text.fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import fontattrs.FontIdResolver;
import androidx.core.content.res.ResourcesCompat;

public class DefaultTypefaceProvider implements TypefaceProvider {
    private final Context context;
    protected FontIdResolver presets;

    public DefaultTypefaceProvider(Context context) {
        this.context = context;
        presets = FontIdResolver.getInstance();
    }

    private static Typeface loadTypeface(Context context, int fontResourceId) {
        Typeface result = null;
        // A NotFoundException is swallowed, so a missing font resource yields null instead of
        // throwing.
        try {
            result = ResourcesCompat.getFont(context, fontResourceId);
        } catch (Resources.NotFoundException e) {
        }
        return result;
    }

    @Override
    public Typeface getTypeface(int fontId) {
        // An unknown fontId gives a null preset, so no resource load is attempted.
        FontResourceHolder preset = presets.findPreset(fontId);
        return preset != null ? loadTypeface(context, preset.getResourceId()) : null;
    }

}
