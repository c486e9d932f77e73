/*
 * Holds a typed reference to the single TextView of the list_item_station_header layout. inflate
 * creates the layout, and bind finds the view by ID, throwing a NullPointerException with its
 * resource name when it is absent.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemStationHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textHeader;

    private ListItemStationHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textHeader) {
        this.rootView = rootView;
        this.textHeader = textHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemStationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemStationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root itself only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_station_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemStationHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup fall through to the error path with id still
        // set.
        missingId: {
            id = R.id.text_header;
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, since it is cast here.
            return new ListItemStationHeaderBinding((ConstraintLayout) rootView, textHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
