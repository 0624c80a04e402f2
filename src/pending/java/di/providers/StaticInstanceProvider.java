package di.providers;

import inject.Injector;
import inject.Provider2;
import services.ServiceLocator;

public final class StaticInstanceProvider implements Provider2 {
    @Override public Object create(Injector injector) {
        // Ignores the injector and returns whatever ServiceLocator's static accessor currently
        // holds.
        return ServiceLocator.getInstance();
    }
}
