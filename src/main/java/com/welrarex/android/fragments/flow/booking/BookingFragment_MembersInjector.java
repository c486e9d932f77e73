/*
 * Dagger members injector for BookingFragment: it keeps three providers and, on each injectMembers
 * call, takes one value from each and assigns the booking session, MMB session and booking service
 * through FlowFragment's injector helpers. Because get() is called per injection, whether
 * instances are shared depends on each binding's scope.
 */
package com.welrarex.android.fragments.flow.booking;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.FlowFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingFragment_MembersInjector
    implements MembersInjector<BookingFragment>
{
    private final Provider<BookingSession> mSessionProvider;

    private final Provider<MMBSession> mMMBSessionProvider;

    private final Provider<BookingService> mBookingServiceProvider;

    public BookingFragment_MembersInjector(Provider<BookingSession> mSessionProvider, Provider<MMBSession> mMMBSessionProvider, Provider<BookingService> mBookingServiceProvider) {
        this.mSessionProvider = mSessionProvider;
        this.mMMBSessionProvider = mMMBSessionProvider;
        this.mBookingServiceProvider = mBookingServiceProvider;
    }

    /**
     * Static factory equivalent to the constructor, returning the injector through the
     * MembersInjector interface.
     */
    public static MembersInjector<BookingFragment> create(Provider<BookingSession> mSessionProvider, Provider<MMBSession> mMMBSessionProvider, Provider<BookingService> mBookingServiceProvider) {
        return new BookingFragment_MembersInjector(mSessionProvider, mMMBSessionProvider, mBookingServiceProvider);
    }

    @Override
    public void injectMembers(BookingFragment instance) {
        // The three fields are declared on FlowFragment, so assignment goes through its injector's
        // static methods rather than directly.
        FlowFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
        FlowFragment_MembersInjector.injectMMMBSession(instance, mMMBSessionProvider.get());
        FlowFragment_MembersInjector.injectMBookingService(instance, mBookingServiceProvider.get());
    }
}
