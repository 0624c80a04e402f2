/*
 * Builds the ElasticApi client for a named environment. It resolves the name to an ApiEnvironment,
 * assembles an OkHttp client with a request interceptor, certificate pins, trust settings and the
 * Tls12Helper step, then wraps the client in Retrofit. The converter writes requests as XML and
 * reads responses as JSON. getEnvironmentEnumValue is the single lookup behind both getBaseURL and
 * newInstance. All members are static and keep no state between calls.
 */
package de.evlabex.paymentsdk.api;

import de.evlabex.paymentsdk.api.helper.Tls12Helper;
import de.evlabex.paymentsdk.helpers.InvalidEnvironmentException;
import de.evlabex.paymentsdk.tracker.TrackerProvider;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public final class ElasticApiFactory {

    private static final MediaType xmlMediaType = MediaType.b("application/xml;charset=UTF-8");
    private static final MediaType textXmlMediaType = MediaType.b("text/xml");

    private static void configureCertificates(OkHttpClient.Builder clientBuilder) {
        pinCertificates(clientBuilder);
    }

    private static void pinCertificates(OkHttpClient.Builder clientBuilder) {
        clientBuilder.certificatePinner(CertificatePinnerProvider.applyCertificates());
    }

    /**
     * Initializing the TrustManagerFactory with a null KeyStore makes it use the platform's
     * default trust store, and the TLS socket factory built from it is set on the builder. The
     * builder is changed in place, which newInstance relies on because it ignores the returned
     * client. Any failure, such as a missing algorithm, is rethrown wrapped in a RuntimeException.
     */
    private static OkHttpClient useDefaultTrustStore(OkHttpClient.Builder builder) {
        OkHttpClient result;

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            result = builder
                    .sslSocketFactory(sslSocketFactory)
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Returns the environment's URL without a scheme, or null when the name does not resolve. In
     * that case the exception is printed and passed to TrackerProvider instead of being thrown.
     */
    public static String getBaseURL(String environment) {
        try {
            return getEnvironmentEnumValue(environment).getUrl();
        } catch (InvalidEnvironmentException e) {
            e.printStackTrace();
            TrackerProvider.trackException(e);
            return null;
        }
    }

    /**
     * Compares case-insensitively with each constant's name and then its URL, and returns the
     * first match in declaration order; for example, both "qa" and "QA" give ApiEnvironment.QA. A
     * null or unmatched value throws InvalidEnvironmentException.
     */
    public static ApiEnvironment getEnvironmentEnumValue(String environment) throws InvalidEnvironmentException {

        if (environment != null) {
            for (ApiEnvironment env : ApiEnvironment.values()) {
                if (environment.equalsIgnoreCase(env.name()) || environment.equalsIgnoreCase(env.getUrl())) {
                    return env;
                }
            }
        }

        throw new InvalidEnvironmentException();
    }

    public static ElasticApi newInstance(final String environment, final String clientId, int timeout) throws InvalidEnvironmentException {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder
                .b(timeout, TimeUnit.SECONDS)
                .a(timeout, TimeUnit.SECONDS)
                .a(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Runs for every request and rebuilds it from the original. Each fixed
                        // name/value pair is passed to a, together with the clientId captured from
                        // newInstance, and the original method and body are kept.
                        Request original = chain.request();

                        Request.Builder requestBuilder = original.newBuilder()
                                .a("Accept", "application/json; wrap=true")
                                .a("Content-Type", "text/xml")
                                .a("mobile-client-id", clientId)
                                .a("mobile-client-platform", "android")
                                .a("mobile-client-version", "2160")
                                .method(original.method(), original.body());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                });

        //Enable mock mode, if it is set in environment
        if (environment.equalsIgnoreCase("mock")) {
            // Reached only when the environment equals "mock", ignoring case. The check above
            // calls equalsIgnoreCase on environment directly, so a null environment throws
            // NullPointerException there, before getEnvironmentEnumValue can throw
            // InvalidEnvironmentException.
            clientBuilder.a(new MockInterceptor());
        }

        // Pins are installed for every environment, test ones included. The pinner only affects
        // hosts that it lists.
        configureCertificates(clientBuilder);

        ApiEnvironment env = getEnvironmentEnumValue(environment);
        String baseUrl;

        if (env.isTestEnvironment()) {
            // test environments use the platform's default certificate checks; all of them except QA use plain HTTP
            useDefaultTrustStore(clientBuilder);
            if (!env.equals(ApiEnvironment.QA)) {
                baseUrl = "http://" + env.getUrl();
            } else {
                baseUrl = "https://" + env.getUrl();
            }
        } else {
            baseUrl = "https://" + env.getUrl();
        }

        // Clears any response cache on the builder, so OkHttp stores and replays no responses, in
        // line with the no-cache request header.
        clientBuilder.cache((Cache) null); //no cache
        Tls12Helper tls12Helper = new Tls12Helper();
        // Tls12Helper receives the builder after every other setting, and the client is built from
        // the builder it returns.
        OkHttpClient client = tls12Helper.enableTls12OnPreLollipop(clientBuilder)
                .build();

        // Gson is passed first, as the response factory, and SimpleXml second, as the request
        // factory, following CustomConverter.create's parameter order. Swapping them would try to
        // parse responses as XML.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(CustomConverter.create(retrofit2.converter.gson.GsonConverterFactory.create(), retrofit2.converter.simplexml.SimpleXmlConverterFactory.create()))
                .build()
                .create(ElasticApi.class);
    }
}
