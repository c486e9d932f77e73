/*
 * Binds the custom_toast_success layout: its root LinearLayout serves both as the root and as the
 * container, and one required AppCompatTextView shows the message. Either inflate overload builds
 * the tree and hands it to bind, which fails with a NullPointerException naming
 * toast_message_success if that view is missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CustomToastSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout customToastContainer;

    public final AppCompatTextView toastMessageSuccess;

    private CustomToastSuccessBinding(LinearLayout rootView, LinearLayout customToastContainer, AppCompatTextView toastMessageSuccess)
    {
        this.rootView = rootView;
        this.customToastContainer = customToastContainer;
        this.toastMessageSuccess = toastMessageSuccess;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static CustomToastSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomToastSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Attaching is done separately with addView, which needs a non-null parent whenever
        // attachToParent is true; the one-argument inflate passes false and never reaches it.
        View root = (View)inflater.inflate(R.layout.custom_toast_success, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static CustomToastSuccessBinding bind(View rootView)
    {
        // rootView and customToastContainer are the same cast object; a root of any other type
        // throws ClassCastException before the message view is searched for.
        LinearLayout customToastContainer = (LinearLayout)rootView;
        int id = R.id.toast_message_success;
        AppCompatTextView toastMessageSuccess = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (toastMessageSuccess == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CustomToastSuccessBinding(customToastContainer, customToastContainer, toastMessageSuccess);
    }
}
