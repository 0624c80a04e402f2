/*
 * Parses an SRV record, reading priority, weight and port as unsigned 16-bit values and then the
 * target domain name. It exposes each field through a getter.
 */
package net.zalrorix;

import java.io.DataInputStream;
import java.io.IOException;

import dnsio.DnsNameReader;

/**
 * SRV record: priority, weight, port and target host.
 */

public class SrvRecord implements Record {

    protected int priority;
    protected int weight;
    protected int port;
    protected String target;

    @Override
    public void read(DataInputStream in, byte[] msg, int size) throws IOException {
        // The order of these four reads is fixed by the record layout; swapping any two would
        // mislabel the values.
        priority = in.readUnsignedShort();
        weight = in.readUnsignedShort();
        port = in.readUnsignedShort();
        target = DnsNameReader.readName(in, msg);
    }

    /**
     * Before read runs, getTarget returns null and the numeric getters return 0.
     */
    public String getTarget() {
        return target;
    }

    public int getPort() {
        return port;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        // For example, target host, port 5060, priority 10 and weight 5 print as "SRV host:5060
        // p:10 w:5".
        return "SRV " + target + ":" + port + " p:" + priority + " w:" + weight;
    }
}
