package docreader.parse2;

/**
 * A source a text result was read from, such as the MRZ, the visual zone or the chip.
 */
public class SourceInfo {
    public int containerType;
    public String source;
    public int validityStatus;
}
