/*
 * Supplies BookingService by fetching a BookingServiceImpl from its provider and passing it to the
 * module's provideBookingService. The static method can also be called directly with an existing
 * module and implementation. It throws NullPointerException with a fixed message if the module
 * returns null.
 */
package com.welrarex.android.dependencies.modules;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.services.BookingServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalModule_ProvideBookingServiceFactory implements Factory<BookingService> {
  private final GlobalModule module;
  private final Provider<BookingServiceImpl> bookingServiceImplProvider;

  public GlobalModule_ProvideBookingServiceFactory(
      GlobalModule module, Provider<BookingServiceImpl> bookingServiceImplProvider) {  
    this.module = module;
    this.bookingServiceImplProvider = bookingServiceImplProvider;
  }

  /**
   * Calls the implementation provider on every get(); any caching comes from that provider, which
   * DaggerAppComponent wraps in DoubleCheck.
   */
  @Override
  public BookingService get() {  
    return provideBookingService(module, bookingServiceImplProvider.get());
  }

  public static GlobalModule_ProvideBookingServiceFactory create(
      GlobalModule module, Provider<BookingServiceImpl> bookingServiceImplProvider) {  
    return new GlobalModule_ProvideBookingServiceFactory(module, bookingServiceImplProvider);
  }

  public static BookingService provideBookingService(
      GlobalModule module, BookingServiceImpl bookingServiceImpl) {  
    return Preconditions.checkNotNull(
        module.provideBookingService(bookingServiceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
