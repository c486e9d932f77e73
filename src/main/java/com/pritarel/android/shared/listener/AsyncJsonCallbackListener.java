package com.pritarel.android.shared.listener;

/**
 * Told by LoadJsonDataTask when its DAOs have loaded.
 */
public interface AsyncJsonCallbackListener {
    /**
     * Which thread this runs on is up to LoadJsonDataTask.
     */
    void asyncCallBack();
}
