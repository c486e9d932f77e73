/*
 * Holds the state of one booking flow: a signature with the time it was set, the initial and
 * current booking, a cart booking, outbound and inbound departure dates, and the journey models.
 * isLoggedOn treats the session as live only while the signature is non-empty and under ten
 * minutes old, so callers set the timestamp together with the signature. cleanBooking drops the
 * working booking and cart but keeps the signature; discardSession clears the signature, timestamp
 * and cart but keeps both bookings.
 */
package com.welrarex.android.dependencies.sessions;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.welrarex.android.booking.CartBooking;
import com.welrarex.android.models.booking.LocJourney;

import java.util.Date;
import java.util.List;

public class BookingSession {
    public List<LocJourney> locJourneys;
    public LocJourney locJourney;

    private String signature;
    private long timestamp;

    private Booking initialBooking;
    private Booking booking;

    private CartBooking mCartBooking;

    private Date outBoundETD;
    private Date inBoundETD;

    /**
     * Matches on departure station only. It returns the first LocJourney whose first SSR segment
     * departs from the journey's departure station, or null when the list is unset or nothing
     * matches. Each LocJourney checked needs at least one segment.
     */
    public LocJourney locJourneyForJourney(Journey journey) {
        if (locJourneys != null) {
            for (LocJourney loc : locJourneys) {
                if (loc.locSSRSegments.get(0).segment.DepartureStation.equals(journey.getDepartureStationCode())) {
                    return loc;
                }
            }
        }
        return null;
    }

    public void cleanBooking() {
        this.booking = null;
        this.mCartBooking = null;
    }

    public void discardSession() {
        setSignature("");
        setTimestamp(0);
        this.mCartBooking = null;
    }

    /**
     * Ten minutes is 600,000 ms. A timestamp of 0, as set by discardSession, therefore always
     * counts as expired.
     */
    private boolean sessionHasExpired(long ts) {
        return (System.currentTimeMillis() - ts) > 10 * 60 * 1000;
    }

    public boolean isLoggedOn() {
        return !TextUtils.isEmpty(signature) && !sessionHasExpired(timestamp);
    }

    public Booking getInitialBooking() {
        return initialBooking;
    }

    public void setInitialBooking(Booking initialBooking) {
        this.initialBooking = initialBooking;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setCartBooking(CartBooking cb) {
        this.mCartBooking = cb;
    }

    public CartBooking getCartBooking() {
        return this.mCartBooking;
    }


    public Date getOutBoundETD() { return outBoundETD; }

    public void setOutBoundETD(Date outBoundETD) { this.outBoundETD = outBoundETD; }

    public Date getInBoundETD() { return inBoundETD; }

    public void setInBoundETD(Date inBoundETD) { this.inBoundETD = inBoundETD; }
}
