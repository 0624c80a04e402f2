package vision;

import Pf.j_2;

import android.graphics.Matrix;
import android.media.Image;

import androidx.lifecycle.p_2;

import java.io.Closeable;

/**
 * Processes camera images to detect certain features.
 *
 * The type DetectionResultT is the type of the detected result.
 */

public interface ImageDetector<DetectionResultT> extends Closeable, p_2 {
    /**
     * Processes one frame with its rotation and screen-mapping matrix, returning the detection
     * result wrapped in j_2.
     */
    j_2<DetectionResultT> processImage(Image image, int imageRotation, Matrix screenMapper);
    int getInputRotation();
}
