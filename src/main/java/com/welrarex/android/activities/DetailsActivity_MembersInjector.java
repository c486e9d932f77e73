package com.welrarex.android.activities;

import com.welrarex.android.dependencies.services.BookingService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
  private final Provider<BookingService> mBookingServiceProvider;

  public DetailsActivity_MembersInjector(Provider<BookingService> mBookingServiceProvider) {
    this.mBookingServiceProvider = mBookingServiceProvider;
  }

  public static MembersInjector<DetailsActivity> create(
      Provider<BookingService> mBookingServiceProvider) {
    return new DetailsActivity_MembersInjector(mBookingServiceProvider);
  }

  @Override
  public void injectMembers(DetailsActivity instance) {
    // A value is taken from the provider on every injection. Whether it is shared depends on the
    // binding's scope.
    injectMBookingService(instance, mBookingServiceProvider.get());
  }

  @InjectedFieldSignature("com.welrarex.android.activities.DetailsActivity.mBookingService")
  public static void injectMBookingService(DetailsActivity instance,
      BookingService mBookingService) {
    instance.mBookingService = mBookingService;
  }
}
