/*
 * Gathers every Interceptor bound in the injector into a raw Set and wraps that set in a new
 * InterceptorsImpl.
 */
package di.providers;

import java.util.Set;

import chain.InterceptorsImpl;
import inject.Injector;
import javax.inject.Provider;

public final class InterceptorSetProvider implements Provider {
    @Override public Object create(Injector injector) {
        Set interceptors = injector.setOf(InterceptorsImpl.Interceptor.class);
        return new InterceptorsImpl(interceptors);
    }
}
