/*
 * Sets only the vertical bias of a TextView in a ConstraintLayout from a percent, leaving its
 * constraints as they are, and reapplies its layout params.
 */
package app.scanner;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GuidelinePercent {
    public static void setGuidelinePercent(TextView textView, double percent) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // Halves the value: a percent of 40 stores 20.0 in params.verticalBias.
        double temp = (percent * 50) / 100;
        params.verticalBias = (float) temp;
        textView.setLayoutParams(params);
    }
}
