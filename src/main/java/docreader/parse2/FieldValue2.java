package docreader.parse2;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of a field as one source read it.
 */
public class FieldValue2 {
    public final FieldResult parent;
    public String originalValue;
    public int containerType;
    public String value;
    public int pageIndex;
    public int probability;
    public RfidOrigin rfidOrigin;
    public Rect fieldRect;
    public List<SymbolInfo> originalSymbols = new ArrayList<>();

    /** Kind of the value; 3 marks a text the reader made itself, such as a timing. */
    public int valueType;

    public FieldValue2() {
        this(null);
    }

    public FieldValue2(FieldResult parent) {
        this.parent = parent;
    }
}
