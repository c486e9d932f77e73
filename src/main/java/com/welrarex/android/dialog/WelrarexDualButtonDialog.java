/*
 * Two-button confirm dialog with the same setup as the single alert: an empty title or message
 * hides that view, empty labels keep the layout's defaults, and the dismiss listener is
 * registered. OK and cancel both dismiss before notifying the optional listener, so only the
 * listener's two callbacks tell which button closed the dialog. toggleVClub recolours the title,
 * both buttons and the divider afterwards, and needs init to have run so those views exist.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrarex.android.R;

public class WelrarexDualButtonDialog extends Dialog {
    private OnDualButtonDialogClickedListener mListener;

    public void setOnDualDialogButtonListener(OnDualButtonDialogClickedListener listener) {
        this.mListener = listener;
    }

    public interface OnDualButtonDialogClickedListener {
        void onOkClicked();
        void onCancelClicked();
    }

    public WelrarexDualButtonDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Passing empty labels to init keeps both button texts from the layout.
     */
    public WelrarexDualButtonDialog(Context ctx, String title, String body, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, "", "", onDismiss);
    }

    public WelrarexDualButtonDialog(Context ctx, String title, String body, String okLabel, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, okLabel, "", onDismiss);
    }

    public WelrarexDualButtonDialog(Context ctx, String title, String body, String okLabel, String cancelLabel, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, okLabel, cancelLabel, onDismiss);
    }

    /**
     * Resolves both string resources through the context and leaves both button labels at the
     * layout defaults.
     */
    public WelrarexDualButtonDialog(Context ctx, int titleStringRsc, int messageStringRsc, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(ctx.getString(titleStringRsc), ctx.getString(messageStringRsc), "", "", onDismiss);
    }

    private void init(String title, String body, String okLabel, String cancelLabel, OnDismissListener onDismiss) {
        setContentView(R.layout.dialog_alert_two_buttons);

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
        TextView okButton = findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okLabel)) {
            okButton.setText(okLabel);
        }
        // Dismiss runs before the callback, so a callback that opens another dialog does so while
        // this one is closing.
        okButton.setOnClickListener((v) -> {
            WelrarexDualButtonDialog.this.dismiss();
            if (mListener != null) {
                mListener.onOkClicked();
            }
        });

        // Cancel follows the same order: dismiss, then onCancelClicked if a listener is set.
        TextView cancelButton = findViewById(R.id.btn_cancel);

        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelButton.setText(cancelLabel);
        }
        cancelButton.setOnClickListener((v) -> {
            WelrarexDualButtonDialog.this.dismiss();
            if (mListener != null) {
                mListener.onCancelClicked();
            }
        });
    }

    /**
     * Uses blue for members and purple otherwise. Both branches colour the same views, so calling
     * it again with the other value switches the whole theme.
     */
    public void toggleVClub(boolean isVClubMember) {
        if (isVClubMember) {
            ((TextView) this.findViewById(R.id.title)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_blue));
            ((TextView) this.findViewById(R.id.btn_ok)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_blue));
            ((TextView) this.findViewById(R.id.btn_cancel)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_blue));
            // The divider gets a plain ColorDrawable in the same colour so it matches the text.
            this.findViewById(R.id.dialog_divider_bar).setBackground(new ColorDrawable(this.getContext().getResources().getColor(R.color.welrarex_blue)));
        } else {
            ((TextView) this.findViewById(R.id.title)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_purple));
            ((TextView) this.findViewById(R.id.btn_ok)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_purple));
            ((TextView) this.findViewById(R.id.btn_cancel)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_purple));
            ((TextView) this.findViewById(R.id.title)).setTextColor(this.getContext().getResources().getColor(R.color.welrarex_purple));
            this.findViewById(R.id.dialog_divider_bar).setBackground(new ColorDrawable(this.getContext().getResources().getColor(R.color.welrarex_purple)));
        }
    }
}
