/*
 * Holds two ints and exposes masked views of their bits.
 */
package docreader.parse2;

public class PackedBits {
    public int high;
    public int low;

    public int lowWord() {
        // Keeps only the lowest 16 bits, e.g. 0x12345678 gives 0x5678.
        return low & 0xFFFF;
    }

    public int highWord() {
        return low & 0xFFFF0000;
    }

    public int flagBits() {
        return high & 0xFFFFFFF0;
    }
}
