/*
 * Frame layout that, during construction, inflates a logo layout as its own child and keeps
 * handles to the two linear-layout blocks found inside it.
 */
package com.jalveza.library.merchant.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pi.CfiLogoBlockIds;
import pi.CfiLogosLayoutIds;

final class CfiLogosCustomView extends FrameLayout {

    private int imageCountPerLine;
    private LinearLayout firstBlock;
    private LinearLayout secondBlock;

    public CfiLogosCustomView(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so no default style attribute applies; both constructors end in
        // inflateBlocks.
        this(context, attrs, 0);
    }

    public CfiLogosCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBlocks();
    }

    private void inflateBlocks() {
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // both lookups search the whole inflated tree.
        View inflatedView = View.inflate(getContext(), CfiLogosLayoutIds.LAYOUT, this);
        firstBlock = inflatedView.findViewById(CfiLogoBlockIds.FIRST_BLOCK);
        secondBlock = inflatedView.findViewById(CfiLogoBlockIds.SECOND_BLOCK);

    }
}
