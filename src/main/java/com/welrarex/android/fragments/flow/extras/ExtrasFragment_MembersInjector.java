/*
 * Dagger MembersInjector for ExtrasFragment. It holds three providers, and on injectMembers it
 * takes one instance from each and hands it to FlowFragment_MembersInjector's static setters,
 * because the injected fields belong to the FlowFragment base class.
 */
package com.welrarex.android.fragments.flow.extras;

import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.FlowFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtrasFragment_MembersInjector implements MembersInjector<ExtrasFragment> {

    private final Provider<BookingSession> mSessionProvider;
    private final Provider<MMBSession> mMMBSessionProvider;
    private final Provider<BookingService> mBookingServiceProvider;

    public ExtrasFragment_MembersInjector(Provider<BookingSession> mSessionProvider,
            Provider<MMBSession> mMMBSessionProvider,
            Provider<BookingService> mBookingServiceProvider) {
        this.mSessionProvider = mSessionProvider;
        this.mMMBSessionProvider = mMMBSessionProvider;
        this.mBookingServiceProvider = mBookingServiceProvider;
    }

    /**
     * Static factory with the same effect as the constructor, taking the providers in the same
     * order.
     */
    public static MembersInjector<ExtrasFragment> create
            (Provider<BookingSession> mSessionProvider,
            Provider<MMBSession> mMMBSessionProvider, Provider<BookingService>
            mBookingServiceProvider) {
        return new ExtrasFragment_MembersInjector(mSessionProvider, mMMBSessionProvider,
                mBookingServiceProvider);
    }

    @Override
    public void injectMembers(ExtrasFragment instance) {
        // get() is called on every injection, so whether instances are shared across fragments
        // depends on each provider's scope.
        FlowFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
        FlowFragment_MembersInjector.injectMMMBSession(instance, mMMBSessionProvider.get());
        FlowFragment_MembersInjector.injectMBookingService(instance, mBookingServiceProvider.get());
    }
}
