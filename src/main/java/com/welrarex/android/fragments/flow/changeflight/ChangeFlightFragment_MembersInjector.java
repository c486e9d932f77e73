/*
 * Dagger members injector for ChangeFlightFragment. It holds one provider each for the booking
 * session, the MMB session and the booking service. On injectMembers it pulls a value from each
 * provider and passes it to the static setters of FlowFragment_MembersInjector, which fill the
 * fields that the fragment inherits.
 */
package com.welrarex.android.fragments.flow.changeflight;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.FlowFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeFlightFragment_MembersInjector implements MembersInjector<ChangeFlightFragment> {
  private final Provider<BookingSession> mSessionProvider;

  private final Provider<MMBSession> mMMBSessionProvider;

  private final Provider<BookingService> mBookingServiceProvider;

  public ChangeFlightFragment_MembersInjector(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mMMBSessionProvider = mMMBSessionProvider;
    this.mBookingServiceProvider = mBookingServiceProvider;
  }

  /**
   * Static factory that builds the injector from the same three providers as the constructor.
   */
  public static MembersInjector<ChangeFlightFragment> create(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    return new ChangeFlightFragment_MembersInjector(
        mSessionProvider, mMMBSessionProvider, mBookingServiceProvider);
  }

  @Override
  public void injectMembers(ChangeFlightFragment instance) {
    // get() is called on every injection, so whether each fragment receives a shared or a fresh
    // instance depends on the provider's scope.
    FlowFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(instance, mMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(instance, mBookingServiceProvider.get());
  }
}
