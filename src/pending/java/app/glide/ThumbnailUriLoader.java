/*
 * Glide loader that serves MediaStore video Uris as thumbnail streams. It accepts a request only
 * when the size is thumbnail-sized and the requested frame option is the default -1, returning
 * null otherwise so Glide can try other Uri loaders. The Factory hands each new loader the Context
 * it holds, and the loader keeps only the application context.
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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public ThumbnailUriLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean isDefaultFrame(Options options) {
        // A null frame counts as not default, so the request is declined rather than unboxed.
        Long frame = options.get(VideoDecoder.TARGET_FRAME);
        return frame != null && frame == -1L;
    }

    @Override
    public boolean handles(Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Both tests must pass: a thumbnail-sized request that asks for any frame other than -1
        // returns null and falls to other loaders.
        if (!MediaStoreUtil.isThumbnailSize(width, height) || !isDefaultFrame(options)) {
            return null;
        }
        // The key is the Uri only, which holds because just the default frame is ever served here.
        return new LoadData<InputStream>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
    }

    /**
     * A factory for loading {@link InputStream}s from {@link Uri}s pointing to thumbnail images.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ThumbnailUriLoader(context);
        }
    }
}
