package app.image;

import android.content.Context;

/**
 * Extends Key, so each transformation also takes part in disk cache keys and equality.
 */
public interface Transformation<T> extends Key {
    engine.Resource<T> transform(Context context, engine.Resource<T> resource, int outWidth, int outHeight);
}
