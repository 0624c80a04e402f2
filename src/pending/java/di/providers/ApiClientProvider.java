/*
 * Builds an ApiClientImpl from the HttpConfig the injector supplies. Each create call constructs a
 * new client.
 */
package di.providers;

import client.ApiClientImpl;
import inject.Injector;
import javax.inject.Provider;
import services.HttpConfig;

public final class ApiClientProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new ApiClientImpl(injector.get(HttpConfig.class));
    }
}
