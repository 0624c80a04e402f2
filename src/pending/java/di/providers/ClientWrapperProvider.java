/*
 * Builds a ClientWrapperImpl, handing it the injector's provider for DefaultConfig rather than a
 * resolved config instance.
 */
package di.providers;

import inject.Injector;
import javax.inject.Provider;
import services.ClientWrapperImpl;
import services.DefaultConfig;

public final class ClientWrapperProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new ClientWrapperImpl(injector.getProvider(DefaultConfig.class));
    }
}
