package com.welrarex.android.widgets.listener;

import android.os.SystemClock;

public abstract class OnSingleClickListenerBase {
    private static final long MIN_CLICK_INTERVAL = 600L;
    private long mLastClickTime;

    /**
     * Helper method for checking whether or not the click was a multiple click
     *
     * @return True if multiple click, False otherwise
     */
    protected boolean isMultipleClick() {
        // Uptime is monotonic, so changes to the wall clock do not affect the interval. The first
        // click passes because the last time starts at zero.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // Updated even for rejected clicks, so rapid tapping keeps extending the block: taps at 0,
        // 500 and 1000 ms after a pass are all dropped.
        mLastClickTime = currentClickTime;
        return elapsedTime <= MIN_CLICK_INTERVAL;
    }
}
