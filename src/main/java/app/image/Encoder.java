/*
 * A FileEncoder of Glide Resources that also reports a CacheStrategy for given options.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

public interface Encoder<T> extends FileEncoder<Resource<T>> {
    CacheStrategy getEncodeStrategy(Options2 options);
}
