/*
 * Holds three public integers with no behavior of its own.
 */
package docreader.parse2;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
