/*
 * Fills the three injected fields of a FlowFragment from providers. injectMembers asks each
 * provider for an instance, in the order mSession, mMMBSession, mBookingService, and assigns each
 * one through the matching static helper. The helpers write the protected fields directly, which
 * works because they are in FlowFragment's package, and each helper can also be called on its own.
 */
package com.welrarex.android.fragments.flow;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FlowFragment_MembersInjector<T> implements MembersInjector<FlowFragment<T>> {
  private final Provider<BookingSession> mSessionProvider;

  private final Provider<MMBSession> mMMBSessionProvider;

  private final Provider<BookingService> mBookingServiceProvider;

  public FlowFragment_MembersInjector(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mMMBSessionProvider = mMMBSessionProvider;
    this.mBookingServiceProvider = mBookingServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor, with the type parameter inferred at
   * the call site.
   */
  public static <T> MembersInjector<FlowFragment<T>> create(
      Provider<BookingSession> mSessionProvider,
      Provider<MMBSession> mMMBSessionProvider,
      Provider<BookingService> mBookingServiceProvider) {
    return new FlowFragment_MembersInjector<>(
        mSessionProvider, mMMBSessionProvider, mBookingServiceProvider);
  }

  @Override
  public void injectMembers(FlowFragment<T> instance) {
    // Each get call may return a new or a shared instance, depending on how the provider is bound.
    injectMSession(instance, mSessionProvider.get());
    injectMMMBSession(instance, mMMBSessionProvider.get());
    injectMBookingService(instance, mBookingServiceProvider.get());
  }

  /**
   * The annotation records which FlowFragment field this helper fills.
   */
  @InjectedFieldSignature("com.welrarex.android.fragments.flow.FlowFragment.mSession")
  public static <T> void injectMSession(FlowFragment<T> instance, BookingSession mSession) {
    instance.mSession = mSession;
  }

  @InjectedFieldSignature("com.welrarex.android.fragments.flow.FlowFragment.mMMBSession")
  public static <T> void injectMMMBSession(FlowFragment<T> instance, MMBSession mMMBSession) {
    instance.mMMBSession = mMMBSession;
  }

  @InjectedFieldSignature("com.welrarex.android.fragments.flow.FlowFragment.mBookingService")
  public static <T> void injectMBookingService(FlowFragment<T> instance,
      BookingService mBookingService) {
    instance.mBookingService = mBookingService;
  }
}
