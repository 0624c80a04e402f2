/*
 * Parses a record whose entire data is one domain name; the CNAME and NS subclasses reuse it
 * unchanged.
 */
package net.zalrorix;

import java.io.DataInputStream;
import java.io.IOException;

import dnsio.DnsNameReader;

/**
 * A record with an associated domain name.
 */
public class NameRecord implements Record {

    protected String name;

    @Override
    public void read(DataInputStream in, byte[] msg, int size) throws IOException {
        name = DnsNameReader.readName(in, msg);
    }

    @Override
    public String toString() {
        // For example, the name example.org prints as: to "example.org".
        return "to \"" + name + "\"";
    }
}
