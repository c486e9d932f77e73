package com.welrarex.android.eventbus;

import d.e.a.b_2;

/**
 * Holds one shared bus instance for the app.
 */
public class BusProvider {

    private static b_2 BUS = new b_2();

    private BusProvider() {

    }

    public static b_2 getInstance() {
        return BUS;
    }
    /**
     * Swaps in a new instance; anything still holding the old one from getInstance keeps the old
     * one.
     */
    public static void refreshAfterActivityReset(){
        BUS = new b_2();
    }
}
