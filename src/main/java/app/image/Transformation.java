/*
 * A cache Key that turns a Glide Resource into another Resource of the same type for a target
 * width and height.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
