/*
 * Wraps the ServiceLocator obtained from the injector in a new ServiceHolderImpl on each call.
 */
package di.providers;

import inject.Injector;
import javax.inject.Provider;
import services.ServiceHolderImpl;
import services.ServiceLocator;

public final class WrappedProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new ServiceHolderImpl(injector.get(ServiceLocator.class));
    }
}
