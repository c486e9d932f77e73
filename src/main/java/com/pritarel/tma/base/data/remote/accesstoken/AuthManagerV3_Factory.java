/*
 * Dagger factory that builds AuthManagerV3. It keeps one Provider per constructor argument, and on
 * each get() it asks every provider for a value and passes them, in constructor order, to
 * newInstance. create is the static way to obtain the factory. newInstance lets callers build the
 * manager from explicit values without any providers. The fifth argument is an IntegrityManagerV3,
 * which IntegrityManagerV3_Factory can supply.
 */
package com.pritarel.tma.base.data.remote.accesstoken;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManagerV3_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider extraHeadersProvider;

  private final Provider remoteConfigProvider;

  private final Provider okHttpClientProvider;

  private final Provider integrityManagerProvider;

  public AuthManagerV3_Factory(Provider contextProvider, Provider extraHeadersProvider,
      Provider remoteConfigProvider, Provider okHttpClientProvider,
      Provider integrityManagerProvider) {
    this.contextProvider = contextProvider;
    this.extraHeadersProvider = extraHeadersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.integrityManagerProvider = integrityManagerProvider;
  }

  public static AuthManagerV3_Factory create(Provider contextProvider,
      Provider extraHeadersProvider, Provider remoteConfigProvider,
      Provider okHttpClientProvider, Provider integrityManagerProvider) {
    return new AuthManagerV3_Factory(contextProvider, extraHeadersProvider, remoteConfigProvider, okHttpClientProvider, integrityManagerProvider);
  }

  public static AuthManagerV3 newInstance(Context context, Map<String, String> extraHeaders,
      RemoteConfig remoteConfig, OkHttpClient okHttpClient,
      IntegrityManagerV3 integrityManager) {
    return new AuthManagerV3(context, extraHeaders, remoteConfig, okHttpClient, integrityManager);
  }

  @Override
  public AuthManagerV3 get() {
    // The providers are raw, so each value is cast here. A provider bound to the wrong type fails
    // with ClassCastException at this call. Every get() builds a new AuthManagerV3, so this method
    // itself never reuses one.
    return newInstance((Context) contextProvider.get(), (Map<String, String>) extraHeadersProvider.get(), (RemoteConfig) remoteConfigProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (IntegrityManagerV3) integrityManagerProvider.get());
  }
}
