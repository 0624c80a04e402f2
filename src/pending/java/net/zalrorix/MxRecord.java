/*
 * Parses a mail exchange record: an unsigned 16-bit preference followed by the exchange domain
 * name, which is read with access to the whole message.
 */
package net.zalrorix;

import java.io.DataInputStream;
import java.io.IOException;

import dnsio.DnsNameReader;

/**
 * Mail exchange record.
 */
public class MxRecord implements Record {

    protected int preference;
    protected String exchange;

    @Override
    public void read(DataInputStream in, byte[] msg, int size) throws IOException {
        // readUnsignedShort gives a preference from 0 to 65535. It must be read before the name,
        // matching the field order.
        preference = in.readUnsignedShort();
        exchange = DnsNameReader.readName(in, msg);
    }

    @Override
    public String toString() {
        return "MX " + exchange + " p:" + preference;
    }
}
