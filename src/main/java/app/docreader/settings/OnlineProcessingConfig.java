package app.docreader.settings;

import app.docreader.network.NetworkInterceptorListener;

import java.lang.ref.WeakReference;

/**
 * Configuration for online processing
 */
public class OnlineProcessingConfig {
    /**
     * Url of the processing backend
     */
    private String url;

    /**
     * Online processing data with processing parameters
     */
    private ProcessParams processParam;

    /**
     * Online processing mode
     */
    private int mode;

    /**
     * Listener to intercept http request
     */
    private WeakReference<NetworkInterceptorListener> networkInterceptorListener;

    /**
     * Image format
     */
    private int imageFormat=0;

    /**
     * Image compression quality
     */
    private float imageCompressionQuality=0;

    public float getImageCompressionQuality() {
        return imageCompressionQuality;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The listener is held weakly, so get() returns null once nothing else keeps it alive. Callers
     * must check.
     */
    public WeakReference<NetworkInterceptorListener> getNetworkInterceptorListener() {
        return networkInterceptorListener;
    }

    /**
     * Returns the stored ProcessParams itself, so edits by the caller affect this config.
     */
    public ProcessParams getProcessParam() {
        return processParam;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The process params of the online request; see getProcessParam.
     */
    public ProcessParams getProcessParams() {
        return getProcessParam();
    }

    public ProcessParams getParams() {
        return getProcessParam();
    }
}
