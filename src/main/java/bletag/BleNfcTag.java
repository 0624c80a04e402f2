package bletag;

import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.ble.BLEWrapper;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A chip on the external BLE reader: APDU commands go through the reader and each call waits for
 * the answer, up to the transceive timeout. A card change ends the wait with no answer.
 */
public class BleNfcTag implements IUniversalNfcTag {
    private final BLEWrapper bleWrapper;
    private int transceiveTimeout = 15000;
    private volatile CountDownLatch pending;
    private volatile byte[] answer;

    public BleNfcTag(BLEWrapper bleWrapper) {
        this.bleWrapper = bleWrapper;
    }

    @Override
    public void connect() {
        bleWrapper.powerOn();
    }

    @Override
    public byte[] sendApduCommand(byte[] apdu) {
        CountDownLatch latch = new CountDownLatch(1);
        pending = latch;
        answer = null;
        bleWrapper.transmitApdu(apdu, response -> {
            answer = response;
            latch.countDown();
        });
        try {
            if (!latch.await(transceiveTimeout, TimeUnit.MILLISECONDS)) {
                DocumentReaderImpl.getInstance().helper.log("No APDU answer from the BLE reader");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            bleWrapper.removeApduListener();
            pending = null;
        }
        return answer;
    }

    /**
     * The card was taken away or changed: a command still waiting gets no answer.
     */
    public void onCardStatusChanged() {
        CountDownLatch latch = pending;
        if (latch != null) {
            answer = null;
            latch.countDown();
        }
    }

    @Override
    public int getTransceiveTimeout() {
        return transceiveTimeout;
    }

    @Override
    public void setTransceiveTimeout(int transceiveTimeout) {
        this.transceiveTimeout = transceiveTimeout;
    }
}
