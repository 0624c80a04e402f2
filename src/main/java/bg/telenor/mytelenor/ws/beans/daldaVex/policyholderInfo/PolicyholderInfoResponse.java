/*
 * Adds the "result" payload, parsed as PolicyholderInfo, on top of the auth status fields. Its
 * ResultInfo validity times come from that payload.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import auth.AuthStatusResponse;

import caching.ResultInfo;

import com.google.gson.annotations.SerializedName;

public class PolicyholderInfoResponse extends AuthStatusResponse implements ResultInfo {
    /**
     * When the "result" key is absent, this stays null and both validity getters return 0.
     */
    @SerializedName("result")
    PolicyholderInfo policyholderInfo;

    @Override
    public long getDataValidityTime() {
        return this.policyholderInfo != null ? this.policyholderInfo.getDataValidityTime() : 0;
    }

    @Override
    public long getCacheValidityTime() {
        return this.policyholderInfo != null ? this.policyholderInfo.getCacheValidityTime() : 0;
    }

    public PolicyholderInfo getPolicyholderInfo() {
        return policyholderInfo;
    }
}
