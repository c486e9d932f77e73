/*
 * Assembles the TMAService by resolving an OkHttpClient, an API URL string and a Gson instance
 * from three providers and handing them to RemoteSourceModule.provideTmaService. The static
 * provideTmaService can also be called directly with ready values, and it applies the same null
 * check as get().
 */
package com.welrarex.android.di.modules;

import com.google.gson.Gson;
import com.pritarel.tma.base.data.remote.TMAService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteSourceModule_ProvideTmaServiceFactory implements Factory<TMAService> {
  private final RemoteSourceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> apiUrlProvider;

  private final Provider<Gson> gsonProvider;

  public RemoteSourceModule_ProvideTmaServiceFactory(RemoteSourceModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiUrlProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.apiUrlProvider = apiUrlProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TMAService get() {
    // Providers are asked in client, URL, Gson order. Each call asks all three again and invokes
    // the module method again, because the factory keeps no earlier result.
    return provideTmaService(module, clientProvider.get(), apiUrlProvider.get(), gsonProvider.get());
  }

  public static RemoteSourceModule_ProvideTmaServiceFactory create(RemoteSourceModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> apiUrlProvider,
      Provider<Gson> gsonProvider) {
    return new RemoteSourceModule_ProvideTmaServiceFactory(module, clientProvider, apiUrlProvider, gsonProvider);
  }

  public static TMAService provideTmaService(RemoteSourceModule instance, OkHttpClient client,
      String apiUrl, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideTmaService(client, apiUrl, gson));
  }
}
