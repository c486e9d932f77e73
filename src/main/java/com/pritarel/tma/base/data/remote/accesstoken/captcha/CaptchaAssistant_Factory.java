/*
 * Dagger factory for CaptchaAssistant, the first link in the chain that IntegrityManagerV3_Factory
 * and AuthManagerV3_Factory continue. get() reads the context and remote config providers and
 * passes both to newInstance.
 */
package com.pritarel.tma.base.data.remote.accesstoken.captcha;

import javax.inject.Provider;

import android.content.Context;

import com.pritarel.tma.base.data.remote.RemoteConfig;

import dagger.internal.Factory;

public final class CaptchaAssistant_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider remoteConfigProvider;

  public CaptchaAssistant_Factory(Provider contextProvider, Provider remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static CaptchaAssistant_Factory create(Provider contextProvider,
      Provider remoteConfigProvider) {
    return new CaptchaAssistant_Factory(contextProvider, remoteConfigProvider);
  }

  public static CaptchaAssistant newInstance(Context context, RemoteConfig remoteConfig) {
    return new CaptchaAssistant(context, remoteConfig);
  }

  @Override
  public CaptchaAssistant get() {
    // A new CaptchaAssistant is built on every call. A provider of the wrong type fails at these
    // casts.
    return newInstance((Context) contextProvider.get(), (RemoteConfig) remoteConfigProvider.get());
  }
}
