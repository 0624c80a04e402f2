package docreader.parse2;

import java.util.ArrayList;
import java.util.List;

/**
 * One text field of a document with its values from each source.
 */
public class FieldResult {
    public int fieldType;
    public int lcid;
    public int status;
    public int comparisonStatus;
    public int validityStatus;
    public String value;
    public List<IntTriple> comparisons = new ArrayList<>();
    public List<ValidityItem> validities = new ArrayList<>();
    public List<FieldValue2> values = new ArrayList<>();
}
