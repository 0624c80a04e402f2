/*
 * Holds a text record's raw data and splits it into length-prefixed strings for display. read must
 * run first, because data is set only there.
 */
package net.zalrorix;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generic text record.
 */
public class TxtRecord implements Record {

    protected byte[] data;

    @Override
    public void read(DataInputStream in, byte[] msg, int size) throws IOException {
        // Allocates exactly size bytes. readFully throws EOFException if the stream ends before
        // all of them arrive.
        data = new byte[size];
        in.readFully(data);
    }

    // Splits the data into its length-prefixed character strings.
    public List<byte[]> getStrings() {
        List<byte[]> list = new ArrayList<byte[]>();

        int pos = 0;
        while (pos < data.length) {
            // The mask turns the signed length byte into 0..255.
            int len = data[pos++] & 0xFF;
            int end = pos + len;

            // For example, data {3,'a','b','c',1,'x'} yields "abc" and then "x".
            list.add(Arrays.copyOfRange(data, pos, end));

            pos = end;
        }

        return list;
    }

    public String getText() {
        List<byte[]> strings = getStrings();
        StringBuilder sb = new StringBuilder();
        int i;
        // The loop stops one short of the last string, so " / " goes only between strings. An
        // empty list gives "".
        for (i = 0; i < strings.size() - 1; i++) {
            sb.append(new String(strings.get(i)));
            sb.append(" / ");
        }
        if (!strings.isEmpty()) {
            sb.append(new String(strings.get(i)));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return '"' + getText() + '"';
    }
}
