/*
 * Click listener that forwards a tap to onSingleClick only when isMultipleClick finds enough time
 * since the previous tap.
 */
package com.welrarex.android.widgets.listener;

import android.view.View;

public abstract class OnSingleClickListener extends OnSingleClickListenerBase implements View.OnClickListener {

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        if (this.isMultipleClick())
            return;

        this.onSingleClick(view);
    }
}
