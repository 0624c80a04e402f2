/*
 * Adapts an Android IsoDep tag to IUniversalNfcTag so the reader can connect, exchange APDUs and
 * read or change the transceive timeout. Every call is logged through the DocumentReaderImpl
 * singleton's helper. Any IOException or SecurityException is logged and swallowed rather than
 * thrown, so callers see failure only as a tag left unconnected, a null response or a zero
 * timeout.
 */
package com.ralnevio.documentreader.api.nfc;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import androidx.annotation.Keep;

import com.ralnevio.documentreader.api.internal.utils.HexUtils;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.io.IOException;

@Keep
@SuppressLint("MissingPermission")
public class IsoDepTag implements IUniversalNfcTag {

    private final IsoDep tag;


    public IsoDepTag(IsoDep tag) {
        this.tag = tag;
    }

    @Override
    public void connect() {
        DocumentReaderImpl.getInstance().helper.log("Connect to IsoDep");
        boolean connected;
        // If reading the connection state throws SecurityException, connect gives up without
        // attempting to connect.
        try {
            connected = tag.isConnected();
        } catch (SecurityException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            return;
        }
        // An already connected tag is left as it is, so repeated calls do not reconnect.
        if (connected) {
            return;
        }
        DocumentReaderImpl.getInstance().helper.log("Try to connect to IsoDep");
        try {
            tag.connect();
        } catch (IOException | SecurityException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        DocumentReaderImpl.getInstance().helper.log("APDU to TAG: " + HexUtils.bytesToHex(apdu));
        long start = System.currentTimeMillis();
        // Stays null when transceive throws, and that null is both logged and returned as the
        // response.
        byte[] data = null;
        try {
            data = tag.transceive(apdu);
        } catch (IOException | SecurityException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        // Elapsed wall-clock time of the exchange, reported in the log alongside the response
        // bytes.
        long delay = System.currentTimeMillis() - start;
        DocumentReaderImpl.getInstance().helper.log("APDU to CORE (" + delay + " ms): " + HexUtils.bytesToHex(data));
        return data;
    }

    @Override
    public int getTransceiveTimeout() {
        DocumentReaderImpl.getInstance().helper.log("get transceive timeout");
        try {
            return tag.getTimeout();
        } catch (SecurityException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        // Reached only after a SecurityException, so 0 means the timeout could not be read, not
        // that it is zero.
        return 0;
    }

    @Override
    public void setTransceiveTimeout(int transceiveTimeout) {
        DocumentReaderImpl.getInstance().helper.log("Set timeout of transceive: " + transceiveTimeout);
        try {
            // When this throws SecurityException, the tag keeps its previous timeout and the
            // caller is not told.
            tag.setTimeout(transceiveTimeout);
        } catch (SecurityException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
    }

}
