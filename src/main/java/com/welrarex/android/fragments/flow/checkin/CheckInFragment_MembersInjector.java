/*
 * Dagger members injector for CheckInFragment. It holds one provider each for the booking session,
 * the manage-my-booking session and the booking service. On injectMembers it calls get() on each
 * provider and writes the result into the fragment through the static setters of
 * FlowFragment_MembersInjector.
 */
package com.welrarex.android.fragments.flow.checkin;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.FlowFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInFragment_MembersInjector implements MembersInjector<CheckInFragment> {
  private final Provider<BookingSession> mSessionProvider;

  private final Provider<MMBSession> mMMBSessionProvider;

  private final Provider<BookingService> mBookingServiceProvider;

  public CheckInFragment_MembersInjector(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mMMBSessionProvider = mMMBSessionProvider;
    this.mBookingServiceProvider = mBookingServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor, so a component can obtain the injector
   * from its three providers.
   */
  public static MembersInjector<CheckInFragment> create(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    return new CheckInFragment_MembersInjector(
        mSessionProvider, mMMBSessionProvider, mBookingServiceProvider);
  }

  /**
   * Fields are written in this order: booking session, manage-my-booking session, then booking
   * service. Each provider is queried once per injection.
   */
  @Override
  public void injectMembers(CheckInFragment instance) {
    FlowFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(instance, mMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(
        instance, mBookingServiceProvider.get());
  }
}
