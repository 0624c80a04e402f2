/*
 * Adapts java.net.URL models to Glide by wrapping each in a GlideUrl and delegating to the
 * GlideUrl-to-InputStream loader the registry supplies. The Factory asks the
 * MultiModelLoaderFactory for that delegate at build time, so its handling, caching and timeout
 * apply unchanged.
 */
package app.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.net.URL;

/**
 * A wrapper {@link ModelLoader} that translates {@link URL}s to {@link GlideUrl}s.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public boolean handles(URL model) {
        // Accepts every URL; whether it can be loaded is left to the delegate's buildLoadData.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // A new GlideUrl is made on every call, while width, height and options pass through
        // untouched.
        return glideUrlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    /**
     * The default factory for {@link UrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
