/*
 * Holds device-identification keys, fixed identifier strings with their readable labels, and
 * binary size units.
 */
package com.syneto.piceamobilesdk.common.mmrservice;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public final class Constants {
    @NotNull
    public static final String DEVICE_ID = "device_id";
    @NotNull
    public static final String DEVICE_FID_ANDROID = "F6163FAF-D76D-4864-96E1-303D4A605200";
    @NotNull
    public static final String DEVICE_FID_ANDROID_STR = "Android";
    @NotNull
    public static final String DEVICE_TID = "0C28446F-85D3-43A6-A5EB-E3A2D42AC75A";
    @NotNull
    public static final String DEVICE_TID_STR = "Mobile device";
    /**
     * Binary multiples: MEGA_BYTE is 1,048,576 and GIGA_BYTE is 1,073,741,824.
     */
    public static final int KILO_BYTE = 1024;
    public static final int MEGA_BYTE = KILO_BYTE * KILO_BYTE;
    /**
     * Still fits in int, but multiplying it by 2 or more overflows, so larger sizes need long
     * math.
     */
    public static final int GIGA_BYTE = MEGA_BYTE * KILO_BYTE;

    @NotNull
    public static final Constants INSTANCE = new Constants();

    private Constants() {}
}
