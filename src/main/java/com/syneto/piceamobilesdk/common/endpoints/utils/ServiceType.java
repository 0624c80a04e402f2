/*
 * Holds the route strings that endpoint interfaces plug into Retrofit annotations, such as the
 * workplace GET path; all are compile-time constants, so they may appear inside annotation values.
 */
package com.syneto.piceamobilesdk.common.endpoints.utils;

import com.syneto.piceamobilesdk.common.ExcludeGenerated;

import org.jetbrains.annotations.NotNull;

/**
 * Service route identifiers
 */
@ExcludeGenerated
public final class ServiceType {
    /**
     * Only this route ends with a slash, so anything appended to it becomes a sub-path.
     */
    @NotNull
    public static final String ONLINE_SOCKET_IO = "online/ss/";
    @NotNull
    public static final String LIC_API = "LicApi";
    @NotNull
    public static final String TRADING_API = "TradingApi";
    @NotNull
    public static final String MOBILE_WORKFLOW_API = "online_api";
    @NotNull
    public static final String SUPPORT = "Support";
    @NotNull
    public static final String GRAPH_API = "graph_api";
    @NotNull
    public static final String PRIVACY_POLICY = "privacy-policy";
    @NotNull
    public static final String TERMS_OF_USE = "terms-of-use";

    @NotNull
    public static final String SOCKET_IO = "socket_io";
    /**
     * The version sits inside the route, so moving to another version means editing this string.
     */
    @NotNull
    public static final String VALIDATION = "validation/v2";
    @NotNull
    public static final String REPORTING_API = "reporting/v2";
    @NotNull
    public static final String GRADING_API = "grading_api";
    @NotNull
    public static final String NOTIFICATION = "v1/notifications";
    @NotNull
    public static final String EULA = "eula";
    @NotNull
    public static final String ISSUE_RESOLUTION_API = "IssueResolutionApi";
    @NotNull
    public static final String GRADING_SOCKET_IO = "grading_socket_io";
    @NotNull
    public static final String SESSION = "session/v1";
    @NotNull
    public static final String LICENSE = "license/v3";
    @NotNull
    public static final String NCD_SERVER = "ncd/v1";
    @NotNull
    public static final String DEVICE_INFO = "deviceinfo/v1";
    @NotNull
    public static final String CONNECT = "assistant_socket_io";
    @NotNull
    public static final String DEVICE_API = "deviceapi";
    /**
     * Used as the WorkPlaceEndpoint GET path; lacking a leading slash, Retrofit resolves it
     * relative to the base URL rather than from the host root.
     */
    @NotNull
    public static final String WORKPLACE_API = "v1/workplace";

    /**
     * A single shared instance; the private constructor stops any other, though all members are
     * static.
     */
    @NotNull
    public static final ServiceType INSTANCE = new ServiceType();

    private ServiceType() {}
}
