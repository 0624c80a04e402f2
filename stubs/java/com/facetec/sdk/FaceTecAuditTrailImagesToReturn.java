/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

public enum FaceTecAuditTrailImagesToReturn {
    ONE,
    UP_TO_SIX
}
