/*
 * Event carrying a passenger number, paxNum, and an add flag.
 */
package com.welrarex.android.eventbus;

public class AddInsuranceEvent {
    public int paxNum;
    public boolean add;

    public AddInsuranceEvent(int _paxNum, boolean _add){
        paxNum = _paxNum;
        add = _add;
    }
}
