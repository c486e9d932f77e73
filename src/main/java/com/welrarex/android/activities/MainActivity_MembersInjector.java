package com.welrarex.android.activities;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the booking service, booking session and manage-booking session fields of MainActivity
 * from their providers; one instance can serve many activity instances.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BookingService> mBookingServiceProvider;

  private final Provider<BookingSession> mBookingSessionProvider;

  private final Provider<MMBSession> mMMBSessionProvider;

  public MainActivity_MembersInjector(Provider<BookingService> mBookingServiceProvider,
      Provider<BookingSession> mBookingSessionProvider, Provider<MMBSession> mMMBSessionProvider) {
    this.mBookingServiceProvider = mBookingServiceProvider;
    this.mBookingSessionProvider = mBookingSessionProvider;
    this.mMMBSessionProvider = mMMBSessionProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<BookingService> mBookingServiceProvider,
      Provider<BookingSession> mBookingSessionProvider, Provider<MMBSession> mMMBSessionProvider) {
    return new MainActivity_MembersInjector(mBookingServiceProvider, mBookingSessionProvider, mMMBSessionProvider);
  }

  /**
   * A value is taken from each provider on every call, so whether activities share one depends on
   * each binding's scope.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectMBookingService(instance, mBookingServiceProvider.get());
    injectMBookingSession(instance, mBookingSessionProvider.get());
    injectMMMBSession(instance, mMMBSessionProvider.get());
  }

  /**
   * These static setters write package-visible fields directly. Each field must stay non-private,
   * and each signature string must match its field's name.
   */
  @InjectedFieldSignature("com.welrarex.android.activities.MainActivity.mBookingService")
  public static void injectMBookingService(MainActivity instance, BookingService mBookingService) {
    instance.mBookingService = mBookingService;
  }

  /**
   * The booking session and the MMB session are injected separately, so each one gets the instance
   * from its own binding.
   */
  @InjectedFieldSignature("com.welrarex.android.activities.MainActivity.mBookingSession")
  public static void injectMBookingSession(MainActivity instance, BookingSession mBookingSession) {
    instance.mBookingSession = mBookingSession;
  }

  @InjectedFieldSignature("com.welrarex.android.activities.MainActivity.mMMBSession")
  public static void injectMMMBSession(MainActivity instance, MMBSession mMMBSession) {
    instance.mMMBSession = mMMBSession;
  }
}
