package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

/**
 * Measures a view at its natural size, before it has been laid out.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
