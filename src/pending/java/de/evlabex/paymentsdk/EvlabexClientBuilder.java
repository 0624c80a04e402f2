package de.evlabex.paymentsdk;

import android.content.Context;

import de.evlabex.paymentsdk.tracker.Tracker;

/**
 * Helper class for the {@link EvlabexClient} initialization.
 * 
 * <pre>
 * Example: <code>
 *          EvlabexClient client = EvlabexClientBuilder.newInstance(getActivity(), apiKey)
 *                                .setRequestTimeout(5000)
 *                                .setTracker(myTracker)
 *                                .build();
 * </code>
 */
public final class EvlabexClientBuilder
{
    private Context context;

    private String apiKey;

    /**
     * Stays 0 unless setRequestTimeout is called, and is passed to the client unchanged.
     */
    private int requestTimeout = 0;

    private Tracker tracker;

    /**
     * Private constructor, use {@link #newInstance(Context, String)} to initialize instance of the builder.
     */
    private EvlabexClientBuilder( Context context, String apiKey )
    {
        this.context = context;
        this.apiKey = apiKey;
    }

    /**
     * Context and key are stored unchecked and handed to build as given.
     */
    public static EvlabexClientBuilder newInstance( Context context, String apiKey )
    {
        return new EvlabexClientBuilder( context, apiKey );
    }

    /**
     * @return initialized {@link EvlabexClient}.
     * @throws EvlabexException
     *             if the client cannot be created.
     */
    public EvlabexClient build()
            throws EvlabexException
    {
        // Each call creates a new client from the current values. A tracker that was never set is
        // passed as null.
        return new EvlabexClientImpl( context, apiKey, requestTimeout, tracker );
    }

    /**
     * Sets custom timeout for network requests.
     * 
     * @param requestTimeout
     *            Timeout value for network requests.
     * @return builder with request timeout set.
     */
    public EvlabexClientBuilder setRequestTimeout( int requestTimeout )
    {
        this.requestTimeout = requestTimeout;
        return this;
    }

    /**
     * Sets custom {@link Tracker}.
     * 
     * @param customTracker
     *            Wrapper for analytics provider.
     * @return builder with supplied {@link Tracker}.
     */
    public EvlabexClientBuilder setTracker( Tracker customTracker )
    {
        this.tracker = customTracker;
        return this;
    }
}
