package docreader.parse2;

import android.graphics.Rect;

/**
 * One recognised character of a field value.
 */
public class SymbolInfo {
    public int code;
    public int probability;
    public Rect rect;
}
