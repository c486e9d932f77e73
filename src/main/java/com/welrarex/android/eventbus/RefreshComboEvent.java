/*
 * Event holding a list of combo strings, stored by reference as given.
 */
package com.welrarex.android.eventbus;

import java.util.List;

public class RefreshComboEvent {

    public List<String> mCombos;

    public RefreshComboEvent(List<String> mCombos) {
        this.mCombos = mCombos;
    }
}
