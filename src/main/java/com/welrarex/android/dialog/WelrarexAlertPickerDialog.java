/*
 * Alert with a preferred-countries row and a done button. Setup fills the row from
 * LocalityHelper's stored preferred countries and keeps the list of codes in the text view's tag.
 * The picker button hands that tag to the listener's onPickerClicked. When a multi-select picker
 * reports back through onMultiSimpleListPicked, the row's text and tag are replaced. Done
 * dismisses the dialog, then calls onDoneClicked.
 */
package com.welrarex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrarex.android.R;
import com.welrarex.android.dialog.defaultpicker.MultiSimpleListPicker;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.helpers.LocalityHelper;

import java.util.ArrayList;
import java.util.List;

public class WelrarexAlertPickerDialog extends Dialog  implements MultiSimpleListPicker.OnMultiSimpleListPickedListener {

    private OnAlertPickerDialogClickedListener mListener;
    /**
     * Shows the localized country names; its tag holds the matching list of codes that the picker
     * button passes on.
     */
    private TextView mCountries;

    public void setOnAlertPickerDialogClickedListener(OnAlertPickerDialogClickedListener listener) {
        this.mListener = listener;
    }

    public interface OnAlertPickerDialogClickedListener {
        void onPickerClicked(ArrayList<String> countryCodes);
        void onDoneClicked();
    }

    public WelrarexAlertPickerDialog(@NonNull Context context) {
        super(context);
    }


    public WelrarexAlertPickerDialog(Context ctx, String title, String body, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, "", onDismiss);
    }

    public WelrarexAlertPickerDialog(Context ctx, String title, String body, String okLabel, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(title, body, okLabel, onDismiss);
    }

    public WelrarexAlertPickerDialog(Context ctx, int titleStringRsc, int messageStringRsc, OnDismissListener onDismiss) {
        super(ctx, R.style.AlertDialog);
        init(ctx.getString(titleStringRsc), ctx.getString(messageStringRsc), "", onDismiss);
    }

    private void init(String title, String body, String doneLabel, OnDismissListener onDismiss) {
        setContentView(R.layout.dialog_alert_picker);

        // Must follow setContentView, because it looks up the countries view in the inflated
        // layout.
        initPrefCountries();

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
        findViewById(R.id.btn_pref_countries).setOnClickListener( (v) -> {
            if (mListener != null) {
                WelrarexAlertPickerDialog.this.mListener.onPickerClicked((ArrayList<String>) mCountries.getTag());
            }
        });

        TextView btn = findViewById(R.id.btn_done);
        // The label is only set when one is given, so an empty label keeps the layout's default text.
        if (!TextUtils.isEmpty(doneLabel)) {
            btn.setText(doneLabel);
        }
        btn.setOnClickListener((v) -> {
            WelrarexAlertPickerDialog.this.dismiss();
            if (mListener != null) {
                mListener.onDoneClicked();
            }
        });
    }

    /**
     * With an empty stored list, the layout's text stays in place while the tag still receives the
     * empty list.
     */
    public void initPrefCountries() {

        mCountries = findViewById(R.id.pref_countries_text);

        ArrayList<String> prefCountries = LocalityHelper.getPreferredCountries();
        mCountries.setTag(LocalityHelper.getPreferredCountries());
        if (!prefCountries.isEmpty()) {
            List<String> countries = Helpers.getLocalizedPrefCountries(prefCountries);
            mCountries.setText(Helpers.makeCountriesString(countries));
        }
    }

    @Override
    public void onMultiSimpleListPicked(List<String> keysPicked,  List<String> itemsPicked, int isoCode) {

        if (!keysPicked.isEmpty()) {
            mCountries.setText(Helpers.makeCountriesString(itemsPicked));
            mCountries.setTag(keysPicked);
            LocalityHelper.setPreferredCountries(keysPicked);
        } else {
            mCountries.setText("");
            mCountries.setTag(keysPicked);
        }
    }
}
