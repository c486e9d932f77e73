/*
 * Shows an email and password login dialog and passes the entered values to the caller's listener.
 * show replaces any earlier dialog under TAG and records the new one in a static field, and that
 * recorded instance is what the listener receives. Both fields must be non-empty, or an error
 * alert appears instead. A forgot-password button opens a web page unless it is disabled, in which
 * case it is hidden.
 */
package com.welrarex.android.dialog.vclubdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.webdialog.WebViewDialogFragment;

public class WelrarexProfileLoginDialog extends BaseDialogFragmentFixedSize implements View.OnClickListener {

    public interface OnLoginListener {
        public void onLogin(String email, String pw, WelrarexProfileLoginDialog dialog);
    }

    public static final String TAG = "WelrarexProfileLoginDialogFragment";

    /* Controllers */
    private String mTitle;
    private OnLoginListener mListener;

    /* Views */
    private EditText mEdtEmail, mEdtPw;
    private View mLogin;
    private View mForgotPw;

    /* Strings */
    private String mEmail, mPw;
    /**
     * Static, so it points to the dialog from the latest show call, and onClick passes it to the
     * listener even when another instance took the click.
     */
    private static WelrarexProfileLoginDialog mDialog;

    public static void show(FragmentManager fm, String title, OnLoginListener listener) {

        //create transaction
        FragmentTransaction ft = fm.beginTransaction();
        //check for prior fragment
        WelrarexProfileLoginDialog prev = (WelrarexProfileLoginDialog) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        //create the dialog
        WelrarexProfileLoginDialog dialog = new WelrarexProfileLoginDialog();
        dialog.mTitle = title;
        dialog.mListener = listener;

        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
        // Recorded after the commit; onLogin receives this instance as its third argument.
        mDialog = dialog;
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the title and listener set in show can't be kept, so the dialog
        // closes instead of offering a login that reaches no one.
        if (savedInstanceState != null && mListener == null) {
            dismiss();
        }
    }

    /* Views */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_profile_login, container, false);

        mEdtEmail = (EditText) view.findViewById(R.id.email_input);
        mEdtPw = (EditText) view.findViewById(R.id.password_input);
        mLogin = view.findViewById(R.id.btn_login);
        mLogin.setOnClickListener(this);
        mForgotPw = view.findViewById(R.id.btn_forgot_password);
        // When disabled, the button is hidden and gets no click listener, so its onClick case
        // cannot run.
        if(ArbitraryValuesDAO.isForgotPasswordDisabled()) {
            mForgotPw.setVisibility(View.GONE);
        } else {
            mForgotPw.setOnClickListener(this);
        }

        return view;
    }

    private boolean validateLoginFields() {

        // Emptiness is checked without trimming, so a field holding only spaces passes and is sent
        // exactly as typed.
        if(TextUtils.isEmpty(mEdtEmail.getText()) || TextUtils.isEmpty(mEdtPw.getText())) {
            return false;
        } else {
            mEmail = mEdtEmail.getText().toString();
            mPw = mEdtPw.getText().toString();

            return true;
        }
    }

    /* Interface - View.OnClickListener */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(mListener != null) {

                    // The dialog is not dismissed here after onLogin; closing it is left to the
                    // listener.
                    if( validateLoginFields()) {
                        try {
                            // Any exception from the listener is printed and swallowed, so the
                            // click returns normally and the dialog stays on screen.
                            mListener.onLogin(mEmail, mPw, mDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        new WelrarexAlertDialog(getActivity(), R.string.login_error_title, R.string.login_error_invalid_email_or_password, null).show();
                    }
                }
                break;

            case R.id.btn_forgot_password:
                forgotPassword();
                break;
        }
    }

    public void forgotPassword() {
        // The title comes from resources and the page address from ArbitraryValuesDAO.
        WebViewDialogFragment.show(getFragmentManager(), getString(R.string.forgot_password_title), ArbitraryValuesDAO.getForgotPasswordURL());
    }
}
