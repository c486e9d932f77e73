/*
 * Event carrying a FareCombo and a flag, mSell, set together at construction.
 */
package com.welrarex.android.eventbus;

import com.welrarex.android.models.combos.FareCombo;

public class ChangeComboEvent {
    public boolean mSell;
    public FareCombo mCombo;

    public ChangeComboEvent(boolean sell, FareCombo combo){
        this.mSell = sell;
        this.mCombo = combo;
    }
}
