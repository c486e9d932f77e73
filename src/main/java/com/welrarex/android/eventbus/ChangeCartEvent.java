/*
 * Event payload for a cart change: a segment, an SSR, a passenger, and whether the SSR is added to
 * the cart. The fields are public and set only by the constructors.
 */
package com.welrarex.android.eventbus;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

public class ChangeCartEvent {

    public LocSegment mLocSegment;
    public LocSSR mLocSSR;
    public LocSSR mToReplace;
    public Passenger mPax;
    public boolean mAddToCart;

    /**
     * With this constructor mToReplace stays null, so no SSR is marked as replaced.
     */
    public ChangeCartEvent(LocSegment locSegment, LocSSR locSSR, Passenger passenger, boolean addToCart) {
        mLocSegment = locSegment;
        mLocSSR = locSSR;
        mPax = passenger;
        mAddToCart = addToCart;
    }

    /**
     * toReplace is stored as mToReplace, the SSR this change replaces.
     */
    public ChangeCartEvent(LocSegment locSegment, LocSSR locSSR, Passenger passenger, boolean addToCart, LocSSR toReplace){
        mLocSegment = locSegment;
        mLocSSR = locSSR;
        mPax = passenger;
        mAddToCart = addToCart;
        mToReplace = toReplace;

    }
}
