/*
 * Holds fixed feature and product identifier strings as public constants for other code to compare
 * against or send. The class has no state and no methods, and every value is a compile-time
 * constant.
 */
package com.syneto.piceamobilesdk.license;

import org.jetbrains.annotations.NotNull;

public final class FeatureConstantsKt {
    @NotNull
    public static final String COMMON = "ddff4276-dfc0-48cd-a290-4bf78cefff44";
    @NotNull
    public static final String DIAGNOSTICS = "48464dc9-7847-07fc-64fb-9ab2241fc083";

    @NotNull
    public static final String ONLINE = "a5f53ab3-d011-411c-9db5-a2bf42ab390d";

    @NotNull
    public static final String FID_FeatureStolenCheck = "b24b1579-d7a9-6ea7-ed94-9a5192a8e6a8";

    @NotNull
    public static final String FID_FeatureUseBucket = "904a5c53-8876-3a0c-4c16-2dd525241398";

    @NotNull
    public static final String VERIFY = "a442911b-cbf2-bf2d-e559-4000577649aa";

    @NotNull
    public static final String GRADING = "a9484a94-1c19-405f-b7b1-32004fe8a4a1";

    @NotNull
    public static final String TRADEIN = "604b3d98-028c-4f0e-b27f-b0ee20bd7fb7";

    /**
     * Holds the same string as TRADEIN, so either constant matches the same identifier when
     * compared by value.
     */
    @NotNull
    public static final String FID_PiceaTradeIn = "604b3d98-028c-4f0e-b27f-b0ee20bd7fb7";

    @NotNull
    public static final String PID_TradeIn_Currency = "91aa93617a56418e-916215946854d4ae.0000012e";

}
