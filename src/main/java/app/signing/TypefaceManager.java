/*
 * A singleton, created on first use, that caches typefaces loaded from assets by file name and
 * holds a default typeface. setAssets must run before loading, and AppInitializer.getInstance
 * calls it. A load that throws is logged, returns null and is not cached, so the same name is
 * tried again next time. getTypeface does exactly what loadTypeface does.
 */
package app.signing;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class TypefaceManager {

    private Typeface defaultTypeface;
    private HashMap typefaceCache;
    private AssetManager assets;

    public static TypefaceManager getInstance() {
        if (instance == null) {
            instance = new TypefaceManager();
            instance.typefaceCache = new HashMap();
        }
        return instance;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public Typeface getTypeface(String name) {
        return loadTypeface(name);
    }

    public Typeface loadTypeface(String name) {
        Typeface typeface = null;
        // The key is the exact name string, so the same font file is read from assets only once.
        if (typefaceCache.containsKey(name)) {
            typeface = (Typeface) typefaceCache.get(name);
        } else {
            try {
                typeface = Typeface.createFromAsset(assets, name);
                typefaceCache.put(name, typeface);
            } catch (Exception e) {
                Log.e("signlib", "exception", e);
            }
        }
        return typeface;
    }

    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }

    public void setDefaultTypeface(Typeface typeface) {
        defaultTypeface = typeface;
    }

    private static TypefaceManager instance;
}
