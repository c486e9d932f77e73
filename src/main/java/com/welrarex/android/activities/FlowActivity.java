package com.welrarex.android.activities;

import android.app.Activity;

import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;

/**
 * An activity that runs a booking, check-in, extras or change-flight flow: it holds the flow's
 * Navitaire session and service, the search form and the values the flow's steps hand each other.
 */
public interface FlowActivity {

    BookingService getBookingService();

    BookingSession getBookingSession();

    SearchFlightForm getSearchFlightForm();

    void setSearchFlightForm(SearchFlightForm searchFlightForm);

    /**
     * Keys and value types are agreed between a flow's steps. Callers cast the result, and a key
     * never put gives null.
     */
    Object getSavedValue(String key);

    void putSavedValue(String key, Object value);

    /**
     * This drops every value that steps handed each other, so a new flow starts from nothing.
     */
    void clearSavedValues();

    /** Logs the flow's session out and starts the flow again at its first step. */
    void restartFlow();

    /** Leaves the flow (closes the screen that runs it). */
    void leaveFlow();

    /** Starts keeping the Navitaire session alive while the flow is open. */
    void startSessionHandler();

    /**
     * This stops the keep-alive started by startSessionHandler(). The flow's values stay.
     */
    void stopSessionHandler();

    /** The activity itself. */
    Activity getInstance();
}
