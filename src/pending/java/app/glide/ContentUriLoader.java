/*
 * Glide loader that serves MediaStore image Uris from the system thumbnail store. The Factory
 * keeps the Context it was given and each build creates a loader from it. Glide calls handles
 * first and then buildLoadData; a null from buildLoadData declines the request, so other Uri
 * loaders get a chance to serve it.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public ContentUriLoader(Context context) {
        // Keeps only the application context, so a loader that outlives an Activity doesn't hold
        // on to it.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Only sizes MediaStoreUtil counts as thumbnail-sized are served; any larger request is
        // declined with null.
        if (!MediaStoreUtil.isThumbnailSize(width, height)) {
            return null;
        }
        // The source key is the Uri alone, so the requested width and height don't change it.
        return new LoadData<InputStream>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }

    /**
     * Factory for {@link ContentUriLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader(context);
        }
    }
}
