package com.pritarel.tma.base.data.remote.accesstoken;

import Eb.z_2;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;

import java.util.Map;

import oa.d_2;

import Va.a_2;

/**
 * Builds an AuthManagerV3 from five providers. Each get() call asks every provider once and
 * constructs a new manager, so no instance is cached here.
 */
public final class AuthManagerV3_Factory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 extraHeadersProvider;

  private final a_2 remoteConfigProvider;

  private final a_2 okHttpClientProvider;

  private final a_2 integrityManagerProvider;

  public AuthManagerV3_Factory(a_2 contextProvider, a_2 extraHeadersProvider,
      a_2 remoteConfigProvider, a_2 okHttpClientProvider,
      a_2 integrityManagerProvider) {
    this.contextProvider = contextProvider;
    this.extraHeadersProvider = extraHeadersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.integrityManagerProvider = integrityManagerProvider;
  }

  public static AuthManagerV3_Factory create(a_2 contextProvider,
      a_2 extraHeadersProvider, a_2 remoteConfigProvider,
      a_2 okHttpClientProvider, a_2 integrityManagerProvider) {
    return new AuthManagerV3_Factory(contextProvider, extraHeadersProvider, remoteConfigProvider, okHttpClientProvider, integrityManagerProvider);
  }

  /**
   * Argument order must match the AuthManagerV3 constructor exactly; get() relies on this same
   * order when it forwards provider values.
   */
  public static AuthManagerV3 newInstance(Context context, Map<String, String> extraHeaders,
      RemoteConfig remoteConfig, z_2 okHttpClient,
      IntegrityManagerV3 integrityManager) {
    return new AuthManagerV3(context, extraHeaders, remoteConfig, okHttpClient, integrityManager);
  }

  @Override
  public AuthManagerV3 get() {
    // The casts are unchecked. A provider bound to the wrong type fails here with
    // ClassCastException rather than at construction.
    return newInstance((Context) contextProvider.get(), (Map<String, String>) extraHeadersProvider.get(), (RemoteConfig) remoteConfigProvider.get(), (z_2) okHttpClientProvider.get(), (IntegrityManagerV3) integrityManagerProvider.get());
  }
}
