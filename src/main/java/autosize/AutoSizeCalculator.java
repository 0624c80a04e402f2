package autosize;

import android.graphics.RectF;
import android.text.TextPaint;

/**
 * Finds the text size at which one line of text fits into a field.
 */
public final class AutoSizeCalculator {

    private AutoSizeCalculator() {
    }

    /**
     * The largest size between minTextSize and maxTextSize (pixels) at which the text fits the
     * width and height of availableSpace, or minTextSize when none does. When a symbol was just
     * removed the text only got shorter, so the search may grow the size again up to maxTextSize;
     * the paint's current size is otherwise the upper bound.
     */
    public static float calculateTextSize(String text, int maxTextSize, int minTextSize, RectF availableSpace,
                                          boolean isSymbolRemoved, TextPaint paint) {
        int high = isSymbolRemoved ? maxTextSize : Math.min(maxTextSize, Math.max(minTextSize, (int) paint.getTextSize()));
        int low = minTextSize;
        int best = minTextSize;
        TextPaint probe = new TextPaint(paint);
        while (low <= high) {
            int size = (low + high) >>> 1;
            probe.setTextSize(size);
            boolean fits = probe.measureText(text) <= availableSpace.width()
                    && probe.getFontMetrics().bottom - probe.getFontMetrics().top <= availableSpace.height();
            if (fits) {
                best = size;
                low = size + 1;
            } else {
                high = size - 1;
            }
        }
        return best;
    }
}
