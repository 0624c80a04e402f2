package animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grows or shrinks a card while the part inside it that opens is shown or hidden. One animation
 * runs at a time; {@link #isAnimating} tells callers to leave a toggle alone meanwhile.
 */
public final class ExpandAnimator {

    private static final long DURATION_MS = 250L;

    public static boolean isAnimating;

    private ExpandAnimator() {
    }

    /**
     * Shows {@code content} and grows {@code container} from its current height to the height
     * that holds it; the container wraps its content again at the end.
     */
    public static void expand(final View container, final View content) {
        final int startHeight = container.getHeight();
        content.setVisibility(View.VISIBLE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(container.getWidth(), 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(widthSpec, heightSpec);
        animate(container, startHeight, container.getMeasuredHeight(), null);
    }

    /**
     * Shrinks {@code container} by the height of {@code content}, which is hidden at the end.
     */
    public static void collapse(final View container, final View content) {
        final int startHeight = container.getHeight();
        int endHeight = Math.max(startHeight - content.getHeight(), 0);
        animate(container, startHeight, endHeight, () -> content.setVisibility(View.GONE));
    }

    private static void animate(final View container, int from, int to, final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            container.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            container.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
                container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.requestLayout();
                isAnimating = false;
            }
        });
        animator.start();
    }
}
