/*
 * Holds one shared Otto Bus; refreshAfterActivityReset swaps it, so later getInstance calls return
 * the new bus.
 */
package com.welrarex.android.eventbus;

import com.squareup.otto.Bus;

public class BusProvider {

    private static Bus BUS = new Bus();

    private BusProvider() {

    }

    public static Bus getInstance() {
        return BUS;
    }
    public static void refreshAfterActivityReset(){
        BUS = new Bus();
    }
}
