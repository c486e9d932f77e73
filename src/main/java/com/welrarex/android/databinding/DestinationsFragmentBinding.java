/*
 * Binds the destinations_fragment layout, whose LinearLayout root holds two required
 * RecyclerViews, one for destinations and one for states. inflate creates the layout and calls
 * bind, which finds both lists in that order and throws a NullPointerException naming the first
 * one missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DestinationsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView destinationsList;

    public final RecyclerView statesList;

    private DestinationsFragmentBinding(LinearLayout rootView, RecyclerView destinationsList, RecyclerView statesList)
    {
        this.rootView = rootView;
        this.destinationsList = destinationsList;
        this.statesList = statesList;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static DestinationsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DestinationsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // The view is added to parent only after inflating; attachToParent true with a null parent
        // makes addView throw.
        View root = (View)inflater.inflate(R.layout.destinations_fragment, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static DestinationsFragmentBinding bind(View rootView)
    {
        // Set just before each search, so the resource name in the error belongs to the list that
        // was not found; for example, a layout lacking states_list produces a message naming
        // states_list.
        int id;
        missingId: {
            id = R.id.destinations_list;
            RecyclerView destinationsList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (destinationsList != null) {
                id = R.id.states_list;
                RecyclerView statesList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                // The root is cast to LinearLayout only once both lists have been found.
                if (statesList != null)
                    return new DestinationsFragmentBinding((LinearLayout)rootView, destinationsList, statesList);
            }

            break missingId;
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
