/*
 * Adapts GlobalModule.provideMMBSession to a Factory; each get() asks the module again and
 * receives a new session unless a caching provider wraps this factory. A null result becomes a
 * NullPointerException with a fixed message.
 */
package com.welrarex.android.dependencies.modules;

import com.welrarex.android.dependencies.sessions.MMBSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideMMBSessionFactory implements Factory<MMBSession> {
  private final GlobalModule module;

  public GlobalModule_ProvideMMBSessionFactory(GlobalModule module) {  
    this.module = module;
  }

  @Override
  public MMBSession get() {  
    return provideMMBSession(module);
  }

  public static GlobalModule_ProvideMMBSessionFactory create(GlobalModule module) {  
    return new GlobalModule_ProvideMMBSessionFactory(module);
  }

  public static MMBSession provideMMBSession(GlobalModule module) {  
    return Preconditions.checkNotNull(
        module.provideMMBSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
