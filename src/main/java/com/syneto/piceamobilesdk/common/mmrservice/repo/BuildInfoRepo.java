/*
 * Exposes Android build properties through default methods that read the Build class directly, so
 * an implementer may override any single getter.
 */
package com.syneto.piceamobilesdk.common.mmrservice.repo;

import android.os.Build;

public interface BuildInfoRepo {
    default String getManufacturer() {
        return Build.MANUFACTURER;
    }

    default String getModel() {
        return Build.MODEL;
    }

    default String getProduct() {
        return Build.PRODUCT;
    }

    default String getDevice() {
        return Build.DEVICE;
    }

    default String getBoard() {
        return Build.BOARD;
    }

    default String getOSVer() {
        return Build.VERSION.RELEASE;
    }

    default int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Build.SERIAL is deprecated; recent Android releases report the constant UNKNOWN instead of
     * the hardware serial.
     */
    @SuppressWarnings("deprecation")
    default String getSerial() {
        return Build.SERIAL;
    }
}
