package com.jalnevel.lib.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithListener extends CheckBox {

    private OnCheckedChangeListener listener;

    public CheckBoxWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  called when the code needs to set the Checked state without
     *  calling the listener
     */
    public void setCheckedSilent(boolean checked) {
        // Calls super directly so the override below does not replace the saved listener with
        // null.
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     *  Saves the listener so it can be restored after a silent change
     */
    @Override
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Keep this field current, because setCheckedSilent puts back whatever it holds.
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
