/*
 * Dagger factory for IntegrityManagerV3. It takes the same context, extra headers, remote config
 * and OkHttp client providers as AuthManagerV3_Factory, plus a CaptchaAssistant provider. The
 * factories form a chain: CaptchaAssistant_Factory builds the CaptchaAssistant consumed here, and
 * the IntegrityManagerV3 built here is the last argument AuthManagerV3_Factory needs. get() asks
 * each provider for a value and hands them, in constructor order, to newInstance.
 */
package com.pritarel.tma.base.data.remote.accesstoken;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegrityManagerV3_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider extraHeadersProvider;

  private final Provider remoteConfigProvider;

  private final Provider okHttpClientProvider;

  private final Provider captchaAssistantProvider;

  public IntegrityManagerV3_Factory(Provider contextProvider, Provider extraHeadersProvider,
      Provider remoteConfigProvider, Provider okHttpClientProvider,
      Provider captchaAssistantProvider) {
    this.contextProvider = contextProvider;
    this.extraHeadersProvider = extraHeadersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.captchaAssistantProvider = captchaAssistantProvider;
  }

  public static IntegrityManagerV3_Factory create(Provider contextProvider,
      Provider extraHeadersProvider, Provider remoteConfigProvider,
      Provider okHttpClientProvider, Provider captchaAssistantProvider) {
    return new IntegrityManagerV3_Factory(contextProvider, extraHeadersProvider, remoteConfigProvider, okHttpClientProvider, captchaAssistantProvider);
  }

  /**
   * Builds the manager directly from the given values, bypassing providers, for example when a
   * caller already holds each dependency.
   */
  public static IntegrityManagerV3 newInstance(Context context, Map<String, String> extraHeaders,
      RemoteConfig remoteConfig, OkHttpClient okHttpClient,
      CaptchaAssistant captchaAssistant) {
    return new IntegrityManagerV3(context, extraHeaders, remoteConfig, okHttpClient, captchaAssistant);
  }

  @Override
  public IntegrityManagerV3 get() {
    // Each call pulls values from all five providers and constructs a new manager. Raw providers
    // are cast here, so a provider bound to the wrong type fails with ClassCastException at this
    // line.
    return newInstance((Context) contextProvider.get(), (Map<String, String>) extraHeadersProvider.get(), (RemoteConfig) remoteConfigProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (CaptchaAssistant) captchaAssistantProvider.get());
  }
}
