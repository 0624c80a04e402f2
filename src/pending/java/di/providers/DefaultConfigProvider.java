/*
 * Creates a new DefaultConfig on each call, with no injected dependencies.
 */
package di.providers;

import inject.Injector;
import javax.inject.Provider;
import services.DefaultConfig;

public final class DefaultConfigProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new DefaultConfig();
    }
}
