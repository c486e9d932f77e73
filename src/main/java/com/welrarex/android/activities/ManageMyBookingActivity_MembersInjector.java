/*
 * Fills the two injectable fields of a ManageMyBookingActivity, the booking service and the
 * manage-my-booking session, from the providers it is given. create and the constructor only store
 * the providers. injectMembers pulls one value from each provider and writes it through the
 * matching static setter, which writes the activity's field directly.
 */
package com.welrarex.android.activities;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ManageMyBookingActivity_MembersInjector implements MembersInjector<ManageMyBookingActivity> {
  private final Provider<BookingService> mBookingServiceProvider;

  private final Provider<MMBSession> mMMBSessionProvider;

  public ManageMyBookingActivity_MembersInjector(Provider<BookingService> mBookingServiceProvider,
      Provider<MMBSession> mMMBSessionProvider) {
    this.mBookingServiceProvider = mBookingServiceProvider;
    this.mMMBSessionProvider = mMMBSessionProvider;
  }

  public static MembersInjector<ManageMyBookingActivity> create(
      Provider<BookingService> mBookingServiceProvider,
      Provider<MMBSession> mMMBSessionProvider) {
    return new ManageMyBookingActivity_MembersInjector(mBookingServiceProvider, mMMBSessionProvider);
  }

  @Override
  public void injectMembers(ManageMyBookingActivity instance) {
    // Each injection calls get() afresh, so the activity receives whatever instance the provider
    // hands out at that moment.
    injectMBookingService(instance, mBookingServiceProvider.get());
    injectMMMBSession(instance, mMMBSessionProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes, and the setter can also
   * be called directly with a prepared value.
   */
  @InjectedFieldSignature("com.welrarex.android.activities.ManageMyBookingActivity.mBookingService")
  public static void injectMBookingService(ManageMyBookingActivity instance,
      BookingService mBookingService) {
    instance.mBookingService = mBookingService;
  }

  @InjectedFieldSignature("com.welrarex.android.activities.ManageMyBookingActivity.mMMBSession")
  public static void injectMMMBSession(ManageMyBookingActivity instance, MMBSession mMMBSession) {
    instance.mMMBSession = mMMBSession;
  }
}
