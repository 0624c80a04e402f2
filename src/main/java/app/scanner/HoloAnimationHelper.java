/*
 * Cycles an array resource's images on an image view every 150 ms from the main thread, showing a
 * second view alongside while it runs. start reads the array's resource ids into frames, shows
 * both views and posts showNext, which shows one frame and reposts itself; stop clears every
 * pending post on the handler and hides both views.
 */
package app.scanner;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays the hologram hint: the images of an array resource shown one after another on the image
 * view, with the hologram areas shown over it, until stopped.
 */
public class HoloAnimationHelper {
    private static final long FRAME_MS = 150;

    private final ImageView imageView;
    private final View rectsView;
    /**
     * Bound to the main looper, so showNext runs on the UI thread whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int[] frames = new int[0];
    private int index;

    public HoloAnimationHelper(ImageView imageView, View rectsView) {
        this.imageView = imageView;
        this.rectsView = rectsView;
    }

    public void start(int imagesResId) {
        if (imageView == null) {
            return;
        }
        TypedArray images = imageView.getResources().obtainTypedArray(imagesResId);
        frames = new int[images.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource gives 0.
            frames[i] = images.getResourceId(i, 0);
        }
        images.recycle();
        index = 0;
        imageView.setVisibility(View.VISIBLE);
        if (rectsView != null) {
            rectsView.setVisibility(View.VISIBLE);
        }
        handler.post(this::showNext);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (rectsView != null) {
            rectsView.setVisibility(View.GONE);
        }
    }

    private void showNext() {
        // With no frames the chain ends here and nothing is reposted.
        if (frames.length == 0) {
            return;
        }
        imageView.setImageResource(frames[index]);
        // Wraps around: with 3 frames the shown indexes run 0, 1, 2, 0, 1 and so on.
        index = (index + 1) % frames.length;
        handler.postDelayed(this::showNext, FRAME_MS);
    }
}
