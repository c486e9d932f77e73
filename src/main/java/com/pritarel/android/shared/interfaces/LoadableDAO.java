package com.pritarel.android.shared.interfaces;

/**
 * A data source whose content LoadJsonDataTask loads off the main thread.
 */
public interface LoadableDAO {
    /**
     * Runs off the main thread, so it must not touch views.
     */
    void loadData();
}
