/*
 * Holds a reader action code, error and results, but only the action can be read, boxed from an
 * int that defaults to 0.
 */
package app.reader;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse2.CoreResults;

public class RfidProcessResult {
    private int action;
    private DocumentReaderException error;
    private CoreResults results;

    /**
     * Autoboxes the int field, so this never returns null.
     */
    public Integer getAction() {
        return action;
    }
}
