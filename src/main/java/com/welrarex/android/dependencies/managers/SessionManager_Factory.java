/*
 * Dagger factory for SessionManager. get() reads a value from each of the two providers on every
 * call and passes them to newInstance, which runs the injected constructor.
 */
package com.welrarex.android.dependencies.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseUrlProvider;

  public SessionManager_Factory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SessionManager get() {
    // No instance is kept here, so each get() returns a new SessionManager built from freshly
    // provided arguments.
    return newInstance(httpClientProvider.get(), baseUrlProvider.get());
  }

  /**
   * create only wraps the providers, and nothing is resolved from them until get() is called.
   */
  public static SessionManager_Factory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    return new SessionManager_Factory(httpClientProvider, baseUrlProvider);
  }

  public static SessionManager newInstance(OkHttpClient okHttpClient, String baseUrl) {
    return new SessionManager(okHttpClient, baseUrl);
  }
}
