/*
 * Dagger factory for VoucherManager. get() reads a value from each of the two providers on every
 * call and passes them to newInstance, which runs the injected constructor.
 */
package com.welrarex.android.dependencies.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class VoucherManager_Factory implements Factory<VoucherManager> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseUrlProvider;

  public VoucherManager_Factory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public VoucherManager get() {
    // No instance is kept here, so each get() returns a new VoucherManager built from freshly
    // provided arguments.
    return newInstance(httpClientProvider.get(), baseUrlProvider.get());
  }

  /**
   * create only wraps the providers, and nothing is resolved from them until get() is called.
   */
  public static VoucherManager_Factory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    return new VoucherManager_Factory(httpClientProvider, baseUrlProvider);
  }

  public static VoucherManager newInstance(OkHttpClient okHttpClient, String baseUrl) {
    return new VoucherManager(okHttpClient, baseUrl);
  }
}
