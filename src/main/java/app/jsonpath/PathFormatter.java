/*
 * Renders a sequence of path tokens as a string that starts with $, adding one segment for each
 * token up to tokenCount.
 */
package app.jsonpath;

final class PathFormatter {
    // Builds a path such as $.name[0] from the token types, names and indices.
    static String format(
            int tokenCount, int[] tokenTypes, String[] tokenNames, int[] indices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < tokenCount; i++) {
            // Types 1 and 2 add a bracketed index, types 3 to 5 add a dot and name, and other
            // types add nothing, e.g. types {1,4}, indices {2,0} and names {null,"id"} give
            // $[2].id.
            switch (tokenTypes[i]) {
                case 1:
                case 2:
                    sb.append('[');
                    sb.append(indices[i]);
                    sb.append(']');
                    break;
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    String token = tokenNames[i];
                    // A null name still leaves its dot in place.
                    if (token != null) {
                        sb.append(token);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
