/*
 * Places a TextView vertically in its ConstraintLayout: a positive size becomes a bias between
 * parent top and bottom, otherwise alignment picks one parent edge.
 */
package app.scanner;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GuidelinePercentAligned {
    // 0 anchors to the parent, -1 clears the constraint
    public static void applyPercentLayout(TextView textView, double size, int alignment) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        if (size > 0) {
            double temp = (size * 50) / 100;
            params.verticalBias = (float) temp;
            params.topToTop = 0;
            params.bottomToBottom = 0;

        } else {
            params.verticalBias = 0;
            // Alignment 1 or 2 pins only the top to the parent; any other value pins only the
            // bottom, with bias reset to 0.
            if (alignment == 1 || alignment == 2) {
                params.bottomToBottom = -1;
                params.topToTop = 0;
            }else{
                params.bottomToBottom = 0;
                params.topToTop = -1;
            }
        }
        textView.setLayoutParams(params);
    }
}
