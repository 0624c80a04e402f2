/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

public enum FaceTecSDKStatus {
    NEVER_INITIALIZED,
    INITIALIZED,
    NETWORK_ISSUES,
    INVALID_DEVICE_KEY_IDENTIFIER,
    KEY_EXPIRED_OR_INVALID,
    DEVICE_NOT_SUPPORTED
}
