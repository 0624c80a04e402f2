package rfid;

import callbacks.ProcessCompletion;

import rfidcallbacks.NfcReadCallback;

/**
 * Completion of a chip read on a tag the caller handed in, which also hears the read events.
 */
public interface NfcReadCompletion extends ProcessCompletion, NfcReadCallback {
}
