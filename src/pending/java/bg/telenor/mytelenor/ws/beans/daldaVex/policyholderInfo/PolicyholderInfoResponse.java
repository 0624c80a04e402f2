package bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo;

import auth.AuthStatusResponse;

import cache.ResultInfo;

import Ah.c_2;

public class PolicyholderInfoResponse extends AuthStatusResponse implements ResultInfo {
    @c_2("result")
    PolicyholderInfo policyholderInfo;

    /**
     * A missing result reports zero for both cache time and expiry instead of throwing a
     * NullPointerException.
     */
    @Override
    public long getCacheTime() {
        return this.policyholderInfo != null ? this.policyholderInfo.getCacheTime() : 0;
    }

    @Override
    public long getCacheExpiry() {
        return this.policyholderInfo != null ? this.policyholderInfo.getCacheExpiry() : 0;
    }

    public PolicyholderInfo getPolicyholderInfo() {
        return policyholderInfo;
    }
}
