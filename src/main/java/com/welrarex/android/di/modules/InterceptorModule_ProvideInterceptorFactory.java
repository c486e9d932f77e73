/*
 * Supplies ReportingAccessTokenInterceptor instances to Dagger's object graph by collecting eight
 * values from their providers and handing them to InterceptorModule.provideInterceptor. The graph
 * obtains the factory through create(...). Each get() call then resolves every provider again and
 * delegates to the static provideInterceptor, which also serves callers that already hold the
 * values. Nothing is cached here, so repeated get() calls return whatever the module method
 * returns each time, and a null result is rejected.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class InterceptorModule_ProvideInterceptorFactory
        implements Factory<ReportingAccessTokenInterceptor> {
    /**
     * The module whose provideInterceptor does the actual construction; it is fixed when the
     * factory is created.
     */
    private final InterceptorModule module;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    /**
     * Supplies the header map that is passed unchanged to the module method.
     */
    private final Provider<Map<String, String>> clientHeadersProvider;

    private final Provider<String> apiUrlProvider;

    /**
     * Supplies a boxed Boolean that is unboxed into the primitive debug parameter when get() calls
     * provideInterceptor. A null from this provider therefore throws a NullPointerException.
     */
    private final Provider<Boolean> debugProvider;

    private final Provider<String> clientIdProvider;

    /**
     * clientIdProvider and the three anonymous providers all supply Strings that are passed by
     * position. Because they share a type, their order in the constructor and in the call inside
     * get() must match, or the values silently swap.
     */
    private final Provider<String> anonymousClientIdProvider;

    private final Provider<String> anonymousSecretProvider;

    private final Provider<String> anonymousGrantTypeProvider;

    public InterceptorModule_ProvideInterceptorFactory(
        InterceptorModule module,
        Provider<PreferencesHelper> preferencesHelperProvider,
        Provider<Map<String, String>> clientHeadersProvider,
        Provider<String> apiUrlProvider,
        Provider<Boolean> debugProvider,
        Provider<String> clientIdProvider,
        Provider<String> anonymousClientIdProvider,
        Provider<String> anonymousSecretProvider,
        Provider<String> anonymousGrantTypeProvider) {
        this.module = module;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.clientHeadersProvider = clientHeadersProvider;
        this.apiUrlProvider = apiUrlProvider;
        this.debugProvider = debugProvider;
        this.clientIdProvider = clientIdProvider;
        this.anonymousClientIdProvider = anonymousClientIdProvider;
        this.anonymousSecretProvider = anonymousSecretProvider;
        this.anonymousGrantTypeProvider = anonymousGrantTypeProvider;
    }

    @Override
    public ReportingAccessTokenInterceptor get() {
        // Resolves the providers in declaration order on every invocation and memoizes nothing.
        // Any single-instance behavior must come from the providers or the binding's scope.
        return provideInterceptor(module, preferencesHelperProvider.get(), clientHeadersProvider.get(), apiUrlProvider.get(), debugProvider.get(), clientIdProvider.get(), anonymousClientIdProvider.get(), anonymousSecretProvider.get(), anonymousGrantTypeProvider.get());
    }

    public static InterceptorModule_ProvideInterceptorFactory create(
        InterceptorModule module,
        Provider<PreferencesHelper> preferencesHelperProvider,
        Provider<Map<String, String>> clientHeadersProvider,
        Provider<String> apiUrlProvider,
        Provider<Boolean> debugProvider,
        Provider<String> clientIdProvider,
        Provider<String> anonymousClientIdProvider,
        Provider<String> anonymousSecretProvider,
        Provider<String> anonymousGrantTypeProvider) {
        // Equivalent to calling the constructor with the same arguments; it returns a new factory
        // each time.
        return new InterceptorModule_ProvideInterceptorFactory(
                module,
                preferencesHelperProvider,
                clientHeadersProvider,
                apiUrlProvider,
                debugProvider,
                clientIdProvider,
                anonymousClientIdProvider,
                anonymousSecretProvider,
                anonymousGrantTypeProvider);
    }

    public static ReportingAccessTokenInterceptor provideInterceptor(
        InterceptorModule instance,
        PreferencesHelper preferencesHelper,
        Map<String, String> clientHeaders,
        String apiUrl,
        boolean debug,
        String clientId,
        String anonymousClientId,
        String anonymousSecret,
        String anonymousGrantType) {
        // Lets a caller that already holds resolved values build the interceptor without a factory
        // instance. checkNotNullFromProvides throws a NullPointerException if the module method
        // returns null, so null never enters the graph.
        return Preconditions.checkNotNullFromProvides(
            instance.provideInterceptor(
                preferencesHelper,
                clientHeaders,
                apiUrl,
                debug,
                clientId,
                anonymousClientId,
                anonymousSecret,
                anonymousGrantType));
    }
}
