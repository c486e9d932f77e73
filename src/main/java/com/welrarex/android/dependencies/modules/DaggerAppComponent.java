/*
 * Builds the app's object graph from a GlobalModule and writes the same instances into every
 * activity and fragment that asks for injection. The Builder takes the module, and the private
 * constructor wires one lazily caching provider per dependency. Each public inject method forwards
 * to a private helper that pulls values from those providers into the target's fields. Because
 * every provider is wrapped in DoubleCheck, the client, base URL, booking service and both
 * sessions are each created once per component and then shared.
 */
package com.welrarex.android.dependencies.modules;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.DetailsActivity_MembersInjector;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.activities.MainActivity_MembersInjector;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.activities.ManageMyBookingActivity_MembersInjector;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.services.BookingServiceImpl;
import com.welrarex.android.dependencies.services.BookingServiceImpl_Factory;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.fragments.flow.FlowFragment_MembersInjector;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider is null until initialize assigns it once, so nothing may read these before the
   * constructor returns.
   */
  private Provider<String> provideMiddlewareBaseUrlProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<BookingService> provideBookingServiceProvider;
  private Provider<BookingSession> provideBookingSessionProvider;
  private Provider<MMBSession> provideMMBSessionProvider;
  private Provider<BookingServiceImpl> bookingServiceImplProvider;

  /**
   * Reachable only through Builder.build, which has already checked that globalModule is non-null
   * before initialize hands it to every module factory.
   */
  private DaggerAppComponent(GlobalModule globalModule) {  
    initialize(globalModule);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * DoubleCheck makes each provider build its object on the first get() and return that cached
   * instance afterwards; nothing is constructed here, only wired.
   */
  private void initialize(final GlobalModule globalModule) {  
    this.provideOkHttpClientProvider = DoubleCheck.provider(GlobalModule_ProvideOkHttpClientFactory.create(globalModule));
    this.provideMiddlewareBaseUrlProvider = DoubleCheck.provider(GlobalModule_ProvideMiddlewareBaseUrlFactory.create(globalModule));
    // Must follow the client and URL assignments, because the factory captures those provider
    // references now; reversing the order would hand it nulls.
    this.bookingServiceImplProvider = DoubleCheck.provider(BookingServiceImpl_Factory.create(provideOkHttpClientProvider, provideMiddlewareBaseUrlProvider));
    // The BookingService binding returns the cached BookingServiceImpl, so getBookingService and
    // every injected booking service field refer to one object.
    this.provideBookingServiceProvider = DoubleCheck.provider(GlobalModule_ProvideBookingServiceFactory.create(globalModule, bookingServiceImplProvider));
    this.provideBookingSessionProvider = DoubleCheck.provider(GlobalModule_ProvideBookingSessionFactory.create(globalModule));
    this.provideMMBSessionProvider = DoubleCheck.provider(GlobalModule_ProvideMMBSessionFactory.create(globalModule));
  }

  /**
   * Sets the three fields that the flow fragments share through FlowFragment_MembersInjector; the
   * change-flight, check-in and extras helpers repeat the same calls in the same order.
   */
  private BookingFragment injectBookingFragment(BookingFragment bookingFragment) {  
    FlowFragment_MembersInjector.injectMSession(bookingFragment, provideBookingSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(bookingFragment, provideMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(bookingFragment, provideBookingServiceProvider.get());
    return bookingFragment;
  }

  private ChangeFlightFragment injectChangeFlightFragment(ChangeFlightFragment changeFlightFragment) {  
    FlowFragment_MembersInjector.injectMSession(changeFlightFragment, provideBookingSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(changeFlightFragment, provideMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(changeFlightFragment, provideBookingServiceProvider.get());
    return changeFlightFragment;
  }

  private CheckInFragment injectCheckInFragment(CheckInFragment checkInFragment) {  
    FlowFragment_MembersInjector.injectMSession(checkInFragment, provideBookingSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(checkInFragment, provideMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(checkInFragment, provideBookingServiceProvider.get());
    return checkInFragment;
  }

  /**
   * DetailsActivity receives only the booking service, with no session objects.
   */
  private DetailsActivity injectDetailsActivity(DetailsActivity detailsActivity) {  
    DetailsActivity_MembersInjector.injectMBookingService(detailsActivity, provideBookingServiceProvider.get());
    return detailsActivity;
  }

  private ExtrasFragment injectExtrasFragment(ExtrasFragment extrasFragment) {  
    FlowFragment_MembersInjector.injectMSession(extrasFragment, provideBookingSessionProvider.get());
    FlowFragment_MembersInjector.injectMMMBSession(extrasFragment, provideMMBSessionProvider.get());
    FlowFragment_MembersInjector.injectMBookingService(extrasFragment, provideBookingServiceProvider.get());
    return extrasFragment;
  }

  /**
   * The BookingSession given here is the same instance the flow fragments receive, so state one
   * writes is visible to the other.
   */
  private MainActivity injectMainActivity(MainActivity mainActivity) {  
    MainActivity_MembersInjector.injectMBookingService(mainActivity, provideBookingServiceProvider.get());
    MainActivity_MembersInjector.injectMBookingSession(mainActivity, provideBookingSessionProvider.get());
    MainActivity_MembersInjector.injectMMMBSession(mainActivity, provideMMBSessionProvider.get());
    return mainActivity;
  }

  /**
   * Receives the service and MMBSession but not BookingSession.
   */
  private ManageMyBookingActivity injectManageMyBookingActivity(ManageMyBookingActivity manageMyBookingActivity) {  
    ManageMyBookingActivity_MembersInjector.injectMBookingService(manageMyBookingActivity, provideBookingServiceProvider.get());
    ManageMyBookingActivity_MembersInjector.injectMMMBSession(manageMyBookingActivity, provideMMBSessionProvider.get());
    return manageMyBookingActivity;
  }

  /**
   * WelrarexApplication has no injected members, so this does nothing.
   */
  @Override
  public void inject(WelrarexApplication welrarexApplication) {  
  }

  /**
   * Discards the helper's returned instance; injecting the same object twice just reassigns the
   * same cached values.
   */
  @Override
  public void inject(MainActivity mainActivity) {  
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(DetailsActivity detailsActivity) {  
    injectDetailsActivity(detailsActivity);
  }

  @Override
  public void inject(ManageMyBookingActivity manageMyBookingActivity) {  
    injectManageMyBookingActivity(manageMyBookingActivity);
  }

  @Override
  public void inject(BookingFragment bookingFragment) {  
    injectBookingFragment(bookingFragment);
  }

  @Override
  public void inject(CheckInFragment checkInFragment) {  
    injectCheckInFragment(checkInFragment);
  }

  @Override
  public void inject(ExtrasFragment extrasFragment) {  
    injectExtrasFragment(extrasFragment);
  }

  @Override
  public void inject(ChangeFlightFragment changeFlightFragment) {  
    injectChangeFlightFragment(changeFlightFragment);
  }

  /**
   * The first call anywhere triggers building the service and whatever it depends on; later calls
   * return that same object.
   */
  @Override
  public BookingService getBookingService() {  
    return provideBookingServiceProvider.get();
  }

  public static final class Builder {
    private GlobalModule globalModule;
  
    private Builder() {  
    }
  
    /**
     * Throws if globalModule(...) was never called, so a component never exists without its
     * module.
     */
    public AppComponent build() {  
      Preconditions.checkBuilderRequirement(globalModule, GlobalModule.class);
      return new DaggerAppComponent(globalModule);
    }
  
    /**
     * Rejects null at once with NullPointerException; a second call replaces the module held so
     * far.
     */
    public Builder globalModule(GlobalModule globalModule) {  
      this.globalModule = Preconditions.checkNotNull(globalModule);
      return this;
    }
  }
}
