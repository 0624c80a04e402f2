/*
 * Reports through handles whether a T can be decoded, and decode turns it into a Glide Resource of
 * Z at a requested width and height.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(T t, Options2 options) throws IOException;

    Resource<Z> decode(T t, int inWidth, int inHeight, Options2 options) throws IOException;
}
