/*
 * Supplies BookingServiceImpl instances for Dagger injection: the constructor stores the two
 * providers, and each get() call asks both for an OkHttpClient and a base URL string and passes
 * them to newInstance, which calls the constructor directly.
 */
package com.welrarex.android.dependencies.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BookingServiceImpl_Factory implements Factory<BookingServiceImpl> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> baseUrlProvider;

  public BookingServiceImpl_Factory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public BookingServiceImpl get() {
    // The providers are read on every call rather than once at construction, so each instance gets
    // whatever they supply at that moment.
    return newInstance(okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static BookingServiceImpl_Factory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new BookingServiceImpl_Factory(okHttpClientProvider, baseUrlProvider);
  }

  public static BookingServiceImpl newInstance(OkHttpClient okHttpClient, String baseUrl) {
    return new BookingServiceImpl(okHttpClient, baseUrl);
  }
}
