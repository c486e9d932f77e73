/*
 * Loading dialog that ignores touches outside it and restarts its frame animation from the loader
 * drawable each time it is shown.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.welrarex.android.R;

public class WelrarexProgressDialog extends Dialog {

    View mProgress;

    public WelrarexProgressDialog(@NonNull Context context) {
        super(context, R.style.progressDialog);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        mProgress = findViewById(R.id.progress);
    }

    @Override
    public void show() {
        mProgress.setBackgroundResource(R.drawable.loader);
        AnimationDrawable frAnim = (AnimationDrawable)(mProgress.getBackground());
        // Starting is posted to the view's queue so the animation begins once the view is
        // attached, after super.show below.
        mProgress.post(new Runnable() {
            @Override
            public void run() {
                frAnim.start();
            }
        });
        super.show();
    }
}
