package com.ralnevio.core;

/**
 * Stand-in for the document reader's native core (library "AndroidSdk", not available off the
 * device): a certificate added to the core for chip authentication.
 */
public class PKDCertificate {
    public byte[] binaryData;
    public int resourceType;
    public byte[] privateKey;
}
