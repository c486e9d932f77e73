/*
 * Holds typed references to the views of the list_item_station layout: a CheckBox, a separator
 * View and three TextViews under a root ConstraintLayout. inflate always inflates detached and
 * then adds the root to the parent itself when asked. bind looks up all five children by ID in a
 * fixed order and throws a NullPointerException with the resource name of the first one that is
 * absent.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemStationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox radioButton;

    /**
     * Typed as a plain View, so any view type with this ID satisfies the lookup.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final TextView textCode;

    @NonNull
    public final TextView textHeader;

    @NonNull
    public final TextView textStation;

    private ListItemStationBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox radioButton, @NonNull View separator, @NonNull TextView textCode,
            @NonNull TextView textHeader, @NonNull TextView textStation) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.separator = separator;
        this.textCode = textCode;
        this.textHeader = textHeader;
        this.textStation = textStation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only for layout params. With attachToParent true, the parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.list_item_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemStationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the view just searched, so the message names
        // the first absent view and later views are not checked.
        missingId: {
            id = R.id.radio_button;
            CheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.text_code;
            TextView textCode = ViewBindings.findChildViewById(rootView, id);
            if (textCode == null) {
                break missingId;
            }

            id = R.id.text_header;
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }

            id = R.id.text_station;
            TextView textStation = ViewBindings.findChildViewById(rootView, id);
            if (textStation == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of another type throws
            // ClassCastException.
            return new ListItemStationBinding((ConstraintLayout) rootView, radioButton, separator,
                    textCode, textHeader, textStation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
