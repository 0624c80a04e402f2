package barcode;

/**
 * Layout of a PDF417 barcode as the core decoded it.
 */
public class Pdf417Info {
    public int errorLevel;
    public int columns;
    public int rows;
}
