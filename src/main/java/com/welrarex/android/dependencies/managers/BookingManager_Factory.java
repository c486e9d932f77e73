/*
 * Dagger factory for BookingManager. get() reads a value from each of the two providers on every
 * call and passes them to newInstance, which runs the injected constructor.
 */
package com.welrarex.android.dependencies.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookingManager_Factory implements Factory<BookingManager> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<String> baseUrlProvider;

  public BookingManager_Factory(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    this.httpClientProvider = httpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public BookingManager get() {
    // No instance is kept here, so each get() returns a new BookingManager built from freshly
    // provided arguments.
    return newInstance(httpClientProvider.get(), baseUrlProvider.get());
  }

  /**
   * create only wraps the providers, and nothing is resolved from them until get() is called.
   */
  public static BookingManager_Factory create(
      Provider<OkHttpClient> httpClientProvider, Provider<String> baseUrlProvider) {
    return new BookingManager_Factory(httpClientProvider, baseUrlProvider);
  }

  public static BookingManager newInstance(OkHttpClient okHttpClient, String baseUrl) {
    return new BookingManager(okHttpClient, baseUrl);
  }
}
