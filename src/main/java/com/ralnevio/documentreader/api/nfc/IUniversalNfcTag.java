package com.ralnevio.documentreader.api.nfc;

/**
 * A chip the reader talks to, on the phone's NFC or on an external reader: connect, then APDU
 * commands and their answers.
 */
public interface IUniversalNfcTag {
    void connect();

    byte[] sendApduCommand(byte[] apdu);

    int getTransceiveTimeout();

    void setTransceiveTimeout(int transceiveTimeout);
}
