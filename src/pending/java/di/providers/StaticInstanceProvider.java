/*
 * Returns the ServiceLocator from its static getInstance method instead of constructing a new one.
 */
package di.providers;

import inject.Injector;
import javax.inject.Provider;
import services.ServiceLocator;

public final class StaticInstanceProvider implements Provider {
    @Override public Object create(Injector injector) {
        return ServiceLocator.getInstance();
    }
}
