/*
 * Wraps the views of the country_list_item layout. The inflate overloads build that layout's view
 * tree and pass the root to bind, which looks up the two required text views beneath it and
 * returns an object holding them. Lookups run in a fixed order, and the first view not found stops
 * binding with a NullPointerException naming its resource.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CountryListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView textCode;

    public final TextView textCountry;

    private CountryListItemBinding(ConstraintLayout rootView, TextView textCode, TextView textCountry)
    {
        this.rootView = rootView;
        this.textCode = textCode;
        this.textCountry = textCountry;
    }

    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    public static CountryListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CountryListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // The layout is inflated with attaching forced off and added by hand below, so bind always
        // gets the inflated root; when attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.country_list_item, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static CountryListItemBinding bind(View rootView)
    {
        // Holds the id of the view currently being looked up, so after the labelled block exits it
        // names the first missing view; for example, if text_code is found but text_country is
        // not, the message names text_country.
        int id;
        missingId: {
            id = R.id.text_code;
            TextView textCode = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (textCode != null) {
                id = R.id.text_country;
                TextView textCountry = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (textCountry != null)
                    return new CountryListItemBinding((ConstraintLayout)rootView, textCode, textCountry);
            }

            break missingId;
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
