package rfid;

import callbacks.ProcessCompletion;

import rfidcallbacks.NfcReadCallback;

/**
 * Completion of the RFID reading screen, which also hears the chip read events.
 */
public interface RfidCompletion extends ProcessCompletion, NfcReadCallback {
}
