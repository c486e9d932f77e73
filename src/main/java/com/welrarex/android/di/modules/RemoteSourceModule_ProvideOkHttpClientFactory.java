/*
 * Builds an OkHttpClient by passing a ReportingAccessTokenInterceptor and a debug flag, each
 * resolved from its own provider, to RemoteSourceModule.provideOkHttpClient. get() fetches the
 * interceptor first and the flag second. It then defers to the static method, which checks that
 * the module did not return null.
 */
package com.welrarex.android.di.modules;

import com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteSourceModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteSourceModule module;

  private final Provider<ReportingAccessTokenInterceptor> interceptorProvider;

  /**
   * The flag is held as a boxed Boolean and get() unboxes it for the static boolean parameter, so
   * a null from this provider raises NullPointerException before the module is reached.
   */
  private final Provider<Boolean> debugProvider;

  public RemoteSourceModule_ProvideOkHttpClientFactory(RemoteSourceModule module,
      Provider<ReportingAccessTokenInterceptor> interceptorProvider,
      Provider<Boolean> debugProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), debugProvider.get());
  }

  public static RemoteSourceModule_ProvideOkHttpClientFactory create(RemoteSourceModule module,
      Provider<ReportingAccessTokenInterceptor> interceptorProvider,
      Provider<Boolean> debugProvider) {
    return new RemoteSourceModule_ProvideOkHttpClientFactory(module, interceptorProvider, debugProvider);
  }

  public static OkHttpClient provideOkHttpClient(RemoteSourceModule instance,
      ReportingAccessTokenInterceptor interceptor, boolean debug) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor, debug));
  }
}
