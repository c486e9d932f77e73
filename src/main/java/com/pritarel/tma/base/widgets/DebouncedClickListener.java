/*
 * onClick asks isRapidClick, which compares SystemClock.uptimeMillis with the previous click time,
 * before forwarding the click to the subclass.
 */
package com.pritarel.tma.base.widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * 可复用的通用点击去抖（Debounce）监听器。
 *
 * 与上一次点击间隔不超过 1200 毫秒的点击会被忽略。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMillis;
    /**
     * Starts at 0, so the first click passes whenever uptime already exceeds 1200 ms.
     */
    private long lastClickMillis = 0L;

    public DebouncedClickListener() {
        this.intervalMillis = 1200L;
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) return;
        onDebouncedClick(v);
    }

    /**
     * 仅在未处于快速点击窗口内时回调。
     */
    public abstract void onDebouncedClick(View v);

    protected final boolean isRapidClick() {
        long now = SystemClock.uptimeMillis();
        long diff = now - lastClickMillis;
        // The timestamp is updated even for rejected clicks, so the window restarts from each tap.
        // Taps at 5000, 6000, 7100 and 8400 ms pass, drop, drop and pass.
        lastClickMillis = now;
        return diff <= intervalMillis;
    }
}
