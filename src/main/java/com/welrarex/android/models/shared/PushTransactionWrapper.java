/*
 * Pairs one PushTransaction with its list of flight references.
 */
package com.welrarex.android.models.shared;

import java.util.List;

public class PushTransactionWrapper {

    public PushTransaction     pushTransaction;
    public List<PushFlightReference> flightReferences;
}
