/*
 * Adapts GlobalModule.provideBookingSession to a Factory, so each get() calls the module again and
 * yields a new session unless a caching provider wraps this factory. A null from the module
 * becomes a NullPointerException with a fixed message.
 */
package com.welrarex.android.dependencies.modules;

import com.welrarex.android.dependencies.sessions.BookingSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideBookingSessionFactory implements Factory<BookingSession> {
  private final GlobalModule module;

  public GlobalModule_ProvideBookingSessionFactory(GlobalModule module) {  
    this.module = module;
  }

  @Override
  public BookingSession get() {  
    return provideBookingSession(module);
  }

  public static GlobalModule_ProvideBookingSessionFactory create(GlobalModule module) {  
    return new GlobalModule_ProvideBookingSessionFactory(module);
  }

  public static BookingSession provideBookingSession(GlobalModule module) {  
    return Preconditions.checkNotNull(
        module.provideBookingSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
