/*
 * Holds two public strings with no behavior of its own.
 */
package docreader.parse2;

public class TextPair {
    public String first;
    public String second;
}
