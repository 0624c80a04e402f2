/*
 * Holds a special offer reply: the JSON "result" object becomes a SpecialOfferDetailsResult with
 * an id, an image, a name and a list of TypedRequest details. The response answers the ResultInfo
 * timing questions from that result, which is a CacheableResponse.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import caching.ResultInfo;
import java.util.List;

public class SpecialOffersResponse extends AuthStatusResponse implements ResultInfo {

    /**
     * Null when the reply has no "result" key, so getSpecialOfferDetailsResult may return null.
     */
    @com.google.gson.annotations.SerializedName("result")
    private SpecialOfferDetailsResult specialOfferDetailsResult;

    public SpecialOfferDetailsResult getSpecialOfferDetailsResult() {
        return specialOfferDetailsResult;
    }

    /**
     * An inner, non-static class, unlike AccountInfo, so each instance holds a reference to its
     * enclosing response.
     */
    public class SpecialOfferDetailsResult extends CacheableResponse {

        @com.google.gson.annotations.SerializedName("id")
        private String id;
        @com.google.gson.annotations.SerializedName("img")
        private String img;
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("details")
        private List<TypedRequest> details;

        /**
         * Returns the decoded list itself, which is null if the key is missing.
         */
        public List<TypedRequest> getDetails() {
            return details;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Both timing getters read the nested result. getCacheValidityTime yields 0 without it;
     * the result must be non-null when getDataValidityTime is called.
     */
    @Override
    public long getCacheValidityTime() {
        return specialOfferDetailsResult == null ? 0 : specialOfferDetailsResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return specialOfferDetailsResult.getDataValidityTime();
    }

}
