/*
 * Gathers command names as string constants in a holder that can't be instantiated from outside,
 * with INSTANCE as its single object. The values are lowercase snake_case except BRANDING, so any
 * exact-match comparison must keep each string exactly as written.
 */
package com.syneto.piceamobilesdk.online;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

@ExcludeGenerated
public final class Command {
    public static final int $stable = 0;

    @NotNull
    public static final String CLOSE_DEVICE_SESSION = "close_device_session";

    @NotNull
    public static final String CLOSE_SESSION = "close_session";

    @NotNull
    public static final String FINALIZE_OFFER = "finalize_offer";

    @NotNull
    public static final String GET_DEVICES = "get_devices";

    @NotNull
    public static final String GET_DEVICE_INFO = "get_device_info";

    @NotNull
    public static final String GET_HIGHEST_PRICE = "get_highest_price";

    @NotNull
    public static final String GET_PRICE = "get_price";

    @NotNull
    public static final String GET_SESSION_INFO = "get_session_info";

    @NotNull
    public static final String GET_SUPPORTED_CASES = "get_supported_cases";

    @NotNull
    public static final String GET_SUPPORTED_CHECKS = "get_supported_checks";

    @NotNull
    public static final String GET_SUPPORTED_SETS = "get_supported_sets";

    @NotNull
    public static final String OPEN_SESSION = "open_session";

    /**
     * The value ends in "diagnostics", plural, although the constant name is singular.
     */
    @NotNull
    public static final String PICEAMOBILE_DIAGNOSTIC = "piceamobile_diagnostics";

    @NotNull
    public static final String PICEAMOBILE_VERIFY = "piceamobile_verify";

    @NotNull
    public static final String REQUEST_DEVICE_INFO_INPUT = "request_device_info_input";

    @NotNull
    public static final String SET_DEVICE_INFO = "set_device_info";

    @NotNull
    public static final String START_DIAGNOSTICS = "start_diagnostics";

    @NotNull
    public static final String START_VERIFY = "start_verify";

    @NotNull
    public static final String STOP_DIAGNOSTICS = "stop_diagnostics";

    @NotNull
    public static final String STOP_VERIFY = "stop_verify";

    @NotNull
    public static final String UPDATE_DEVICE_INFORMATION = "update_device_information";

    /**
     * This is the only upper-case value in this class. Changing its case breaks any exact-match
     * comparison against it.
     */
    @NotNull
    public static final String BRANDING = "ONLINE_MOBILE_BRANDING";

    @NotNull
    public static final String IS_SERVICE_SUPPORTED = "is_service_supported";

    /**
     * Sole instance. The private constructor below stops any other from being made, and the class
     * holds no mutable state.
     */
    @NotNull
    public static final Command INSTANCE = new Command();

    private Command() {
    }
}
