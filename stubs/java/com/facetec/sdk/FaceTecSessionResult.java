/*
 * Stand-in for the FaceTec face-liveness SDK (com.facetec.sdk), which no registry serves. It keeps
 * the members the app calls. Its licence check stays in force: no key is accepted, so
 * initialisation always fails and no session is ever started.
 */
package com.facetec.sdk;

public class FaceTecSessionResult {
    private final FaceTecSessionStatus status;
    private final String faceScanBase64;
    private final String[] auditTrailCompressedBase64;
    private final String[] lowQualityAuditTrailCompressedBase64;

    public FaceTecSessionResult(FaceTecSessionStatus status, String faceScanBase64, String[] auditTrail, String[] lowQualityAuditTrail) {
        this.status = status;
        this.faceScanBase64 = faceScanBase64;
        this.auditTrailCompressedBase64 = auditTrail;
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrail;
    }

    public FaceTecSessionStatus getStatus() {
        return status;
    }

    public String getFaceScanBase64() {
        return faceScanBase64;
    }

    public String[] getAuditTrailCompressedBase64() {
        return auditTrailCompressedBase64;
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        return lowQualityAuditTrailCompressedBase64;
    }
}
