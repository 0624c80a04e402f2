package vision;

import com.google.android.gms.tasks.Task;

import android.graphics.Matrix;
import android.media.Image;

import androidx.lifecycle.LifecycleObserver;

import java.io.Closeable;

/**
 * Processes camera images to detect certain features.
 *
 * The type DetectionResultT is the type of the detected result.
 */

public interface ImageDetector<DetectionResultT> extends Closeable, LifecycleObserver {
    /**
     * Processes one frame with its rotation and screen-mapping matrix, returning the detection
     * result wrapped in a Task.
     */
    Task<DetectionResultT> processImage(Image image, int imageRotation, Matrix screenMapper);
    int getInputRotation();
}
