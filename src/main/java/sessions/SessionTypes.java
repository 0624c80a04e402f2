package sessions;

import docreader.parse2.CoreResults;

/**
 * The format of the document read in the session (that of its first recognised page), or -1
 * when none was recognised; the chip reading screen picks its animation by it.
 */
public final class SessionTypes {
    private SessionTypes() {
    }

    public static int getSessionType(CoreResults results) {
        if (results == null || results.documentTypes.isEmpty()) {
            return -1;
        }
        return results.documentTypes.get(0).format;
    }
}
