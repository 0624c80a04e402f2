package docreader.parse2;

import java.util.ArrayList;
import java.util.List;

/**
 * Text fields read from a document, with the overall read, comparison and validity statuses.
 */
public class TextResult {
    public int status;
    public int comparisonStatus;
    public int validityStatus;
    public List<FieldResult> fields = new ArrayList<>();
    public List<SourceInfo> availableSources = new ArrayList<>();
}
