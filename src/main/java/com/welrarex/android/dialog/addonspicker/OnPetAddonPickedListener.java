/*
 * Callback contract receiving a chosen LocSSR, an other-weight flag and a carrier count.
 */
package com.welrarex.android.dialog.addonspicker;

import com.welrarex.android.models.booking.LocSSR;

public interface OnPetAddonPickedListener {
    void onPetAddonPicked(LocSSR ssr, boolean isOtherWeight, int noCarriers);
}
