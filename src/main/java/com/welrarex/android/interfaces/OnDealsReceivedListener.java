/*
 * Callback interface whose single method receives a list of Deal objects.
 */
package com.welrarex.android.interfaces;

import com.welrarex.android.models.json.Deal;

import java.util.List;

public interface OnDealsReceivedListener {
    void onDealsReceived(List<Deal> list);
}
