/*
 * Binds the custom_toast_error layout, whose root LinearLayout also serves as the container, along
 * with one required AppCompatTextView for the message. inflate builds the tree and hands it to
 * bind, which throws a NullPointerException naming the message view's resource if that view is
 * absent.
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

public final class CustomToastErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout customToastContainer;

    public final AppCompatTextView toastMessage;

    private CustomToastErrorBinding(LinearLayout rootView, LinearLayout customToastContainer, AppCompatTextView toastMessage)
    {
        this.rootView = rootView;
        this.customToastContainer = customToastContainer;
        this.toastMessage = toastMessage;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static CustomToastErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomToastErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // A given parent only supplies layout parameters here; attaching happens below, so bind
        // receives the inflated root rather than the parent.
        View root = (View)inflater.inflate(R.layout.custom_toast_error, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static CustomToastErrorBinding bind(View rootView)
    {
        // The root itself is the container, so rootView and customToastContainer end up as the
        // same object; a root that is not a LinearLayout throws ClassCastException here, before
        // the message lookup.
        LinearLayout customToastContainer = (LinearLayout)rootView;
        int id = R.id.toast_message;
        AppCompatTextView toastMessage = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (toastMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CustomToastErrorBinding(customToastContainer, customToastContainer, toastMessage);
    }
}
