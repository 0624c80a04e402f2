package docreader.parse2;

/**
 * Where on the chip a field value was read: data group, tag and entry.
 */
public class RfidOrigin {
    public int dg;
    public int dgTag;
    public int entryView;
    public int tagEntry;
}
