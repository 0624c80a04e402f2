/*
 * Applies fonts to tabs and installs the lookup that maps view font attributes to presets.
 * applyTabTypeface styles only tab labels already present in a TabLayout, so it must run after the
 * tabs are added. registerTabStyleProvider replaces the FontIdResolver singleton's preset lookup
 * for all later resolution.
 */
package app.core2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.evrerex.ui.uilibrary.R;
import fontattrs.FontIdResolver;
import text.fonts.DefaultTypefaceProvider;
import text.fonts.FontPreset;
import text.fonts.FontPresetLookup;
import text.fonts.FontResourceHolder;

public class TabStyler {

    /**
     * Walks the tab strip at child 0 and each tab's direct children. Every TextView found gets the
     * provider's typeface for argument 0 in normal style; text views nested deeper are untouched.
     */
    public static void applyTabTypeface(Context context, TabLayout tabLayout) {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    TextView tabTextView = (TextView) tabViewChild;
                    DefaultTypefaceProvider dftProvider = new DefaultTypefaceProvider(context);
                    tabTextView.setTypeface(dftProvider.getTypeface(0), Typeface.NORMAL);

                }
            }
        }
    }

    public static void registerTabStyleProvider(){
        // Font ids are read from the view's XML attributes and mapped to font presets
        FontIdResolver.getInstance().setPresetLookup(new FontPresetLookup() {
            @Override
            public FontResourceHolder findPreset(int fontId) {
                // Maps a resolved font id to its preset through FontPreset.fromFontId.
                return FontPreset.fromFontId(fontId);
            }

            @Override
            public int resolveFontId(Context context, AttributeSet attributes) {
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributes, R.styleable.CustomFont, 0, 0);
                try {
                    // Index 0 is the customFont attribute, the only entry of CustomFont. Font id 0 is returned when
                    // the attribute is not set.
                    return typedArray.getInteger(0, 0);
                } finally {
                    // Recycled in finally, so the array is returned even if reading throws.
                    typedArray.recycle();
                }
            }
        });
    }
}
