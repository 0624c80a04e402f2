package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;
import cache.TimedResponse;
import java.util.List;

/**
 * Cache timing is read straight from the nested result object.
 */
public class SpecialOffersResponse extends BaseResponse implements TimedResponse {

    @Ah.c_2("result")
    private SpecialOfferDetailsResult specialOfferDetailsResult;

    public SpecialOfferDetailsResult getSpecialOfferDetailsResult() {
        return specialOfferDetailsResult;
    }

    public class SpecialOfferDetailsResult extends CacheableResponse {

        @Ah.c_2("id")
        private String id;
        @Ah.c_2("img")
        private String img;
        @Ah.c_2("name")
        private String name;
        /**
         * Each detail entry reuses the TypedRequest type.
         */
        @Ah.c_2("details")
        private List<TypedRequest> details;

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
     * Both timing getters read the nested result directly, so the result must be non-null when
     * either is called.
     */
    @Override
    public long getStartTime() {
        return specialOfferDetailsResult.getStartTime();
    }

    @Override
    public long getEndTime() {
        return specialOfferDetailsResult.getEndTime();
    }

}
