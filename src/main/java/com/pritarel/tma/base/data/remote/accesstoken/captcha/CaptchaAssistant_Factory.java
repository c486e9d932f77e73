package com.pritarel.tma.base.data.remote.accesstoken.captcha;

import Va.a_2;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;

import oa.d_2;

/**
 * Creates a new CaptchaAssistant on every get() call, using a fresh context and remote config
 * taken from the providers.
 */
public final class CaptchaAssistant_Factory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 remoteConfigProvider;

  public CaptchaAssistant_Factory(a_2 contextProvider, a_2 remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static CaptchaAssistant_Factory create(a_2 contextProvider,
      a_2 remoteConfigProvider) {
    return new CaptchaAssistant_Factory(contextProvider, remoteConfigProvider);
  }

  public static CaptchaAssistant newInstance(Context context, RemoteConfig remoteConfig) {
    return new CaptchaAssistant(context, remoteConfig);
  }

  @Override
  public CaptchaAssistant get() {
    // Unchecked casts. A provider that returns the wrong type throws ClassCastException here.
    return newInstance((Context) contextProvider.get(), (RemoteConfig) remoteConfigProvider.get());
  }
}
