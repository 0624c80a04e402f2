/*
 * Contract for parsing one record's data from a stream, given the whole message and data length.
 */
package net.zalrorix;

import java.io.DataInputStream;
import java.io.IOException;

public interface Record {
    void read(DataInputStream in, byte[] msg, int size) throws IOException;
}
