/*
 * Three-way prompt with login, create-account and cancel buttons, set up like the other alert
 * dialogs: an empty title or message hides its view, and empty labels keep the layout's texts.
 * Each button dismisses the dialog and then calls its own method on the optional listener. The
 * one-argument constructor skips all setup.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrarex.android.R;

public class WelrarexVClubPromptDialog extends Dialog {
    private OnVClubPromptDialogClickedListener mListener;

    public void setOnVClubPromptDialogClickedListener(OnVClubPromptDialogClickedListener listener) {
        this.mListener = listener;
    }

    public interface OnVClubPromptDialogClickedListener {
        void onLoginClicked();
        void onCreateAccClicked();
        void onCancelClicked();
    }

    public WelrarexVClubPromptDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Empty labels for all three buttons keep the layout texts.
     */
    public WelrarexVClubPromptDialog(Context ctx, String title, String body, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, "", "", "", onDismiss);
    }

    /**
     * Title and message come from string resources, while the three labels arrive as strings; any
     * empty label falls back to the layout text.
     */
    public WelrarexVClubPromptDialog(Context ctx, int titleStringRsc, int messageStringRsc, String okLabel, String createAccLabel, String cancelLabel, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(ctx.getString(titleStringRsc), ctx.getString(messageStringRsc), okLabel, createAccLabel, cancelLabel, onDismiss);
    }

    private void init(String title, String body, String okLabel, String createAccLabel, String cancelLabel, OnDismissListener onDismiss) {
        setContentView(R.layout.dialog_vclub_prompt);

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
        TextView btnLogin = findViewById(R.id.btn_login);
        if (!TextUtils.isEmpty(okLabel)) {
            btnLogin.setText(okLabel);
        }
        // Dismiss comes first, so the login callback runs while the dialog is closing and can open
        // another screen.
        btnLogin.setOnClickListener((v) -> {
            WelrarexVClubPromptDialog.this.dismiss();
            if (mListener != null) {
                mListener.onLoginClicked();
            }
        });

        TextView btnCreate = findViewById(R.id.btn_create);
        if (!TextUtils.isEmpty(createAccLabel)) {
            btnCreate.setText(createAccLabel);
        }
        btnCreate.setOnClickListener((v) -> {
            WelrarexVClubPromptDialog.this.dismiss();
            if (mListener != null) {
                mListener.onCreateAccClicked();
            }
        });

        TextView btnCancel = findViewById(R.id.btn_cancel);

        if (!TextUtils.isEmpty(cancelLabel)) {
            btnCancel.setText(cancelLabel);
        }
        // Only a tap on this button reaches onCancelClicked. Back presses and other dismissals
        // reach only the dismiss listener.
        btnCancel.setOnClickListener((v) -> {
            WelrarexVClubPromptDialog.this.dismiss();
            if (mListener != null) {
                mListener.onCancelClicked();
            }
        });
    }

}
