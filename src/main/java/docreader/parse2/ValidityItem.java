package docreader.parse2;

/**
 * The validity status of a field in one source.
 */
public class ValidityItem {
    public int status;
    public int containerType;
}
