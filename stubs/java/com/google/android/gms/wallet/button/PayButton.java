/*
 * Stand-in for Google Pay's pay button (see PaymentsClient): a plain labelled button.
 */
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PayButton extends Button {

    private ButtonOptions options;

    public PayButton(Context context) {
        this(context, null);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Google Pay");
    }

    /**
     * Only stores the options; the real PayButton draws its button type and theme from them.
     */
    public void initialize(ButtonOptions options) {
        this.options = options;
    }

    public ButtonOptions getButtonOptions() {
        return options;
    }
}
