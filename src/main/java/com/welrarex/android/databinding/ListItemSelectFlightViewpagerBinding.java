/*
 * Holds typed references to the views of the list_item_select_flight_viewpager layout: two
 * TextViews, two ImageViews and a FrameLayout, with the root ConstraintLayout doubling as
 * mainLayout. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by ID and builds the binding only when all five are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemSelectFlightViewpagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView4;

    /**
     * Same object as rootView, since bind casts the root itself rather than finding a child.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView noFlightIcon;

    @NonNull
    public final TextView pagerDate;

    @NonNull
    public final TextView pagerPrice;

    @NonNull
    public final FrameLayout priceSpinner;

    private ListItemSelectFlightViewpagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView4, @NonNull ConstraintLayout mainLayout,
            @NonNull ImageView noFlightIcon, @NonNull TextView pagerDate,
            @NonNull TextView pagerPrice, @NonNull FrameLayout priceSpinner) {
        this.rootView = rootView;
        this.imageView4 = imageView4;
        this.mainLayout = mainLayout;
        this.noFlightIcon = noFlightIcon;
        this.pagerDate = pagerDate;
        this.pagerPrice = pagerPrice;
        this.priceSpinner = priceSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ListItemSelectFlightViewpagerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSelectFlightViewpagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only for layout params and never attaches through the inflater.
        // Attaching is done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_select_flight_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSelectFlightViewpagerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding that view's ID, which
        // the code after the block turns into the error message.
        missingId: {
            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // The root itself serves as mainLayout, so the root must be a ConstraintLayout or the
            // cast throws.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.no_flight_icon;
            ImageView noFlightIcon = ViewBindings.findChildViewById(rootView, id);
            if (noFlightIcon == null) {
                break missingId;
            }

            id = R.id.pager_date;
            TextView pagerDate = ViewBindings.findChildViewById(rootView, id);
            if (pagerDate == null) {
                break missingId;
            }

            id = R.id.pager_price;
            TextView pagerPrice = ViewBindings.findChildViewById(rootView, id);
            if (pagerPrice == null) {
                break missingId;
            }

            id = R.id.price_spinner;
            FrameLayout priceSpinner = ViewBindings.findChildViewById(rootView, id);
            if (priceSpinner == null) {
                break missingId;
            }

            return new ListItemSelectFlightViewpagerBinding((ConstraintLayout) rootView, imageView4,
                    mainLayout, noFlightIcon, pagerDate, pagerPrice, priceSpinner);
        }
        // Reached only through a break; resolves the missing ID to its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
