package sales.legal;

import auth.AuthStatusResponse;

import caching.ResultInfo;

import com.google.gson.annotations.SerializedName;

public class LegalInfoResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private LegalInfo result;

    public LegalInfo getResult() {
        return result;
    }

    /**
     * Both cache values come from the result, so a null result makes getDataValidityTime throw
     * and getCacheValidityTime yield 0.
     */
    @Override
    public long getCacheValidityTime() {
        return result == null ? 0 : result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return result.getDataValidityTime();
    }
}
