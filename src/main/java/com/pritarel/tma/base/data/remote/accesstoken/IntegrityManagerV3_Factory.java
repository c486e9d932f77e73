package com.pritarel.tma.base.data.remote.accesstoken;

import Eb.z_2;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant;

import java.util.Map;

import oa.d_2;

import Va.a_2;

/**
 * Builds an IntegrityManagerV3 from five providers. Every get() call produces a new manager, and
 * the providers are queried again on each call.
 */
public final class IntegrityManagerV3_Factory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 extraHeadersProvider;

  private final a_2 remoteConfigProvider;

  private final a_2 okHttpClientProvider;

  private final a_2 captchaAssistantProvider;

  public IntegrityManagerV3_Factory(a_2 contextProvider, a_2 extraHeadersProvider,
      a_2 remoteConfigProvider, a_2 okHttpClientProvider,
      a_2 captchaAssistantProvider) {
    this.contextProvider = contextProvider;
    this.extraHeadersProvider = extraHeadersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.captchaAssistantProvider = captchaAssistantProvider;
  }

  public static IntegrityManagerV3_Factory create(a_2 contextProvider,
      a_2 extraHeadersProvider, a_2 remoteConfigProvider,
      a_2 okHttpClientProvider, a_2 captchaAssistantProvider) {
    return new IntegrityManagerV3_Factory(contextProvider, extraHeadersProvider, remoteConfigProvider, okHttpClientProvider, captchaAssistantProvider);
  }

  /**
   * The parameter order mirrors the IntegrityManagerV3 constructor. Swapping the two providers of
   * the same shape would still compile only where the types line up, so keep this order.
   */
  public static IntegrityManagerV3 newInstance(Context context, Map<String, String> extraHeaders,
      RemoteConfig remoteConfig, z_2 okHttpClient,
      CaptchaAssistant captchaAssistant) {
    return new IntegrityManagerV3(context, extraHeaders, remoteConfig, okHttpClient, captchaAssistant);
  }

  @Override
  public IntegrityManagerV3 get() {
    // Each provider's result is cast without a check. A mismatched binding surfaces as
    // ClassCastException on this line.
    return newInstance((Context) contextProvider.get(), (Map<String, String>) extraHeadersProvider.get(), (RemoteConfig) remoteConfigProvider.get(), (z_2) okHttpClientProvider.get(), (CaptchaAssistant) captchaAssistantProvider.get());
  }
}
