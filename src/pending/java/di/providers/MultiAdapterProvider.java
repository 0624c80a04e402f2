/*
 * Creates an InterceptorsImpl.Interceptor entry keyed by BaseInterceptor's class. It holds the
 * injector's provider for ServiceAdapter, not an adapter instance.
 */
package di.providers;

import adapters.ServiceAdapter;
import chain.BaseInterceptor;
import chain.InterceptorsImpl;
import inject.Injector;
import javax.inject.Provider;

public final class MultiAdapterProvider implements Provider {
    @Override public Object create(Injector injector) {
        return new InterceptorsImpl.Interceptor(BaseInterceptor.class, injector.getProvider(ServiceAdapter.class));
    }
}
