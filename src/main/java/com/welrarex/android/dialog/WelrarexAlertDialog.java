/*
 * Single-button alert in the AlertDialog style. Each styled constructor inflates the same layout,
 * hides the title or message when its text is empty, sets the button label only when one is given,
 * and registers the dismiss listener. Tapping the button dismisses first and then notifies the
 * optional button listener. The one-argument constructor does no setup at all.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrarex.android.R;

public class WelrarexAlertDialog extends Dialog {
    private OnAlertDialogButtonListener mListener;

    public void setOnAlertDialogButtonListener(OnAlertDialogButtonListener listener) {
        this.mListener = listener;
    }

    public interface OnAlertDialogButtonListener {
        void onButtonClick();
    }

    public WelrarexAlertDialog(@NonNull Context context) {
        super(context);
    }


    public WelrarexAlertDialog(Context ctx, String title, String body, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, "", onDismiss);
    }

    /**
     * Resolves both string resources through the context before setup; the button keeps its layout
     * label.
     */
    public WelrarexAlertDialog(Context ctx, int titleStringRsc, int messageStringRsc, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(ctx.getString(titleStringRsc), ctx.getString(messageStringRsc), "", onDismiss);
    }

    public WelrarexAlertDialog(Context ctx, String title, String body, String okLabel, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, okLabel, onDismiss);
    }

    /**
     * Same as the okLabel constructor but routes to initHtml, which renders the message as HTML.
     */
    public WelrarexAlertDialog(Context ctx, String title, String body, String okLabel, OnDismissListener onDismiss, boolean html) {
        super(ctx, R.style.AlertDialog);
        initHtml(title, body, okLabel, onDismiss);
    }

    private void init(String title, String body, String okLabel, OnDismissListener onDismiss) {
        setContentView(R.layout.dialog_alert);

        TextView tvTitle = findViewById(R.id.title);
        TextView tvBody = findViewById(R.id.message);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);

        }
        if (TextUtils.isEmpty(body)) {
            tvBody.setVisibility(View.GONE);
        } else {
            tvBody.setText(body);
        }

        setOnDismissListener(onDismiss);
        TextView btn = findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okLabel)) {
            btn.setText(okLabel);
        }
        // The listener is read at click time, so one set after construction is still called.
        btn.setOnClickListener((v) -> {
            WelrarexAlertDialog.this.dismiss();
            if (mListener != null) {
                mListener.onButtonClick();
            }
        });
    }

    /**
     * Mirrors init except that the body passes through Html.fromHtml, so tags in the message show
     * as formatting rather than as literal text.
     */
    private void initHtml(String title, String body, String okLabel, OnDismissListener onDismiss) {
        setContentView(R.layout.dialog_alert);

        TextView tvTitle = findViewById(R.id.title);
        TextView tvBody = findViewById(R.id.message);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);

        }
        if (TextUtils.isEmpty(body)) {
            tvBody.setVisibility(View.GONE);
        } else {
            //noinspection deprecation
            tvBody.setText(Html.fromHtml(body));
        }

        setOnDismissListener(onDismiss);
        TextView btn = findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okLabel)) {
            btn.setText(okLabel);
        }
        btn.setOnClickListener((v) -> {
            WelrarexAlertDialog.this.dismiss();
            if (mListener != null) {
                mListener.onButtonClick();
            }
        });
    }
}
