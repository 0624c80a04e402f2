/*
 * Sets a TextView's vertical bias and its top and bottom constraints in a ConstraintLayout, chosen
 * by which of two percentages is positive.
 */
package app.scanner;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DualConstraintLayout {
    // 0 anchors to the parent, -1 clears the constraint
    public static void applyDualConstraint(TextView textView, double otherPercent, double percent, int alignment, int anchorId) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        if (percent > 0) {
            // Bias is half the percent as a raw number: percent 40 gives 20.0.
            double temp = (percent * 50) / 100;
            params.verticalBias = (float) temp;
            params.bottomToTop = -1;
            // Bias only acts with top and bottom both constrained, so both go to the parent.
            params.topToTop = 0;
            params.bottomToBottom = 0;
        } else {
            params.verticalBias = 0;
            if (otherPercent > 0) {
                params.bottomToTop = -1;
            } else {
               // With neither percentage positive, the bottom is released from the parent, and
               // alignment 0 hangs it above anchorId's top instead.
               params.bottomToBottom = -1;
                if (alignment == 0) {
                    params.bottomToTop = anchorId;
                }
            }
            params.topToTop = -1;
        }
        textView.setLayoutParams(params);
    }
}
