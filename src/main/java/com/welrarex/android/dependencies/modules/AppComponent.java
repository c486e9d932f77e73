package com.welrarex.android.dependencies.modules;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.activities.ManageMyBookingActivity;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.fragments.flow.booking.BookingFragment;
import com.welrarex.android.fragments.flow.changeflight.ChangeFlightFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.fragments.flow.extras.ExtrasFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Interface that supplies dependencies to objects and marks fields that
 * want injection
 */
@Singleton
@Component(
        modules = { GlobalModule.class }
)
public interface AppComponent {

    /*
    Global dependencies exposed directly by the component
     */
    BookingService getBookingService();

    /*
    Dependencies to different elements which support dependency injection using Dagger 2
    */
    void inject(WelrarexApplication welrarexApplication);
    // Each inject method fills the @Inject fields of exactly that type; a subclass passed here
    // only gets the fields declared up to the named type.
    void inject(MainActivity mainActivity);
    void inject(DetailsActivity detailsActivity);
    void inject(ManageMyBookingActivity manageMyBookingActivity);
    // The four flow fragments share FlowFragment fields, so they receive the same booking session,
    // MMB session and booking service.
    void inject(BookingFragment bookingFragment);
    void inject(CheckInFragment checkInFragment);
    void inject(ExtrasFragment extrasFragment);
    void inject(ChangeFlightFragment changeFlightFragment);

}
