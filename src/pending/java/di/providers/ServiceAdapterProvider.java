/*
 * Builds a new ServiceAdapter from the HttpConfig the injector supplies on each call.
 */
package di.providers;

import adapters.ServiceAdapter;
import inject.Injector;
import javax.inject.Provider;
import services.HttpConfig;

public final class ServiceAdapterProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new ServiceAdapter(injector.get(HttpConfig.class));
    }
}
