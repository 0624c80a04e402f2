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

    /**
     * Gives each field the value of its most probable reading; a field that already has a value
     * keeps it unless overwrite is set.
     */
    public void postProcess(boolean overwrite) {
        for (FieldResult field : fields) {
            if (field.value != null && !overwrite)
                continue;
            FieldValue2 best = null;
            for (FieldValue2 value : field.values) {
                if (best == null || value.probability > best.probability)
                    best = value;
            }
            if (best != null)
                field.value = best.value;
        }
    }
}
