package com.ralnevio.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the document reader's native core, the device library "AndroidSdk" that
 * NativeWrapper loads: no licence can be checked here, so the core refuses every licence. The
 * init command (12100) answers with a refused licence and no scenarios; every other command and
 * the chip reading answer that the core is not licensed (processCommandRes 5), and no images are
 * held.
 */
final class AndroidSdk {
    static final int COMMAND_INIT = 12100;
    static final int RESULT_NOT_LICENSED = 5;

    private static Object sender;
    private static final List<PKDCertificate> certificates = new ArrayList<>();

    private AndroidSdk() {
    }

    static void load() {
        // Nothing to load: the stand-in is plain Java.
    }

    static String process(Context context, int command, byte[] input, String params) {
        if (command == COMMAND_INIT) {
            return "{\"license\":{\"status\":false,\"errorCode\":" + RESULT_NOT_LICENSED
                    + ",\"message\":\"License is not valid\"},\"initialized\":{\"rfid\":false},\"scenario\":[]}";
        }
        return notLicensed();
    }

    static String processImgContainer(Context context, int command, ImageResult[] images, String params, byte[] input) {
        return notLicensed();
    }

    static String readRfid(String params) {
        return notLicensed();
    }

    static void setSender(Object transceiver) {
        sender = transceiver;
    }

    static Bitmap getImageResults(Context context) {
        return null;
    }

    static Bitmap[] getDocumentImages(Context context) {
        return new Bitmap[0];
    }

    static ImageResult[] getRichDocumentImages(Context context) {
        return new ImageResult[0];
    }

    static void addPKDCertificates(PKDCertificate[] added) {
        for (PKDCertificate certificate : added) {
            certificates.add(certificate);
        }
    }

    static void clearPKDCertificates() {
        certificates.clear();
    }

    private static String notLicensed() {
        return "{\"processCommandRes\":" + RESULT_NOT_LICENSED + "}";
    }
}
