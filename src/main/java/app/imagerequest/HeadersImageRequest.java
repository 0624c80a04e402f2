/*
 * Extends a Fresco image request so it also carries a React Native map of headers. The map is
 * fixed at construction and read back through getHeaders, and the static factory of simply calls
 * the constructor.
 */
package app.imagerequest;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableMap;

public class HeadersImageRequest extends ImageRequest {

    private final ReadableMap mHeaders;

    protected HeadersImageRequest(ImageRequestBuilder builder, ReadableMap headers) {
        super(builder);
        mHeaders = headers;
    }

    public static HeadersImageRequest of(ImageRequestBuilder builder, ReadableMap headers) {
        return new HeadersImageRequest(builder, headers);
    }

    public ReadableMap getHeaders() {
        return mHeaders;
    }
}
