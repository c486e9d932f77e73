/*
 * Wraps the view tree of the booking_fragment_select_addons layout in an object with one typed
 * field for each of nine required descendant views. Both inflate overloads build the tree with a
 * LayoutInflater and pass its root to bind. bind looks the views up by id in a fixed order, and
 * each lookup is nested inside the success of the one before. When all nine are found, the private
 * constructor stores them with the root; the first missing one stops the chain and bind throws
 * naming its id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * All fields are final and set once from bind, so an instance keeps pointing at the same view
 * objects for its whole life; it only holds references and changes nothing in the views.
 */
public final class BookingFragmentSelectAddonsBinding implements ViewBinding {
    public final LinearLayout additionalInfo;
    public final TextView additionalInfoText;
    public final LinearLayout addonContainer;
    public final LinearLayout addonsJourneyContainer;
    public final ConstraintLayout cbxInfoBoxAddons;
    public final AppCompatTextView cbxInfoText;
    public final AppCompatTextView domesticSuccess;
    public final AppCompatTextView domesticWarning;
    public final LinearLayout flowBarContainer;
    private final ConstraintLayout rootView;

    private BookingFragmentSelectAddonsBinding(ConstraintLayout rootView, LinearLayout additionalInfo, TextView additionalInfoText, LinearLayout addonContainer, LinearLayout addonsJourneyContainer, ConstraintLayout cbxInfoBoxAddons, AppCompatTextView cbxInfoText, AppCompatTextView domesticSuccess, AppCompatTextView domesticWarning, LinearLayout flowBarContainer) {
        this.rootView = rootView;
        this.additionalInfo = additionalInfo;
        this.additionalInfoText = additionalInfoText;
        this.addonContainer = addonContainer;
        this.addonsJourneyContainer = addonsJourneyContainer;
        this.cbxInfoBoxAddons = cbxInfoBoxAddons;
        this.cbxInfoText = cbxInfoText;
        this.domesticSuccess = domesticSuccess;
        this.domesticWarning = domesticWarning;
        this.flowBarContainer = flowBarContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BookingFragmentSelectAddonsBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has nothing from which to build layout parameters for the
        // root; the caller attaches the returned view itself.
        return inflate(inflater, null, false);
    }

    public static BookingFragmentSelectAddonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root; with true it would
        // return the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.booking_fragment_select_addons, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The root is added before
            // bind runs, so it stays attached even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookingFragmentSelectAddonsBinding bind(View rootView) {
        // id is set to each view's id just before that view is looked up, so after a failed lookup
        // it already names the missing view.
        int id = R.id.additional_info;
        // findChildViewById searches the descendants of rootView and returns null when no view
        // carries the id; a view of another class at that id fails this cast with
        // ClassCastException instead.
        LinearLayout additionalInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.additional_info);
        if (additionalInfo != null) {
        id = R.id.additional_info_text;
        TextView additionalInfoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.additional_info_text);
        if (additionalInfoText != null) {
        id = R.id.addon_container;
        LinearLayout addonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.addon_container);
        if (addonContainer != null) {
            id = R.id.addons_journey_container;
            LinearLayout addonsJourneyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.addons_journey_container);
            if (addonsJourneyContainer != null) {
                id = R.id.cbx_info_box_addons;
                ConstraintLayout cbxInfoBoxAddons = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cbx_info_box_addons);
                if (cbxInfoBoxAddons != null) {
                    id = R.id.cbx_info_text;
                    AppCompatTextView cbxInfoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.cbx_info_text);
                    if (cbxInfoText != null) {
                        id = R.id.domestic_success;
                        AppCompatTextView domesticSuccess = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.domestic_success);
                        if (domesticSuccess != null) {
                            id = R.id.domestic_warning;
                            AppCompatTextView domesticWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.domestic_warning);
                            if (domesticWarning != null) {
                                id = R.id.flow_bar_container;
                                LinearLayout flowBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flow_bar_container);
                                if (flowBarContainer != null) {
                                    // rootView is cast only here, after all nine lookups, so a
                                    // root that is not a ConstraintLayout passes every lookup and
                                    // then fails this cast.
                                    return new BookingFragmentSelectAddonsBinding((ConstraintLayout) rootView, additionalInfo, additionalInfoText, addonContainer, addonsJourneyContainer, cbxInfoBoxAddons, cbxInfoText, domesticSuccess, domesticWarning, flowBarContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        }
        }
        // Reached only when a lookup returned null. If additional_info and additional_info_text
        // were found but addon_container was not, id still holds R.id.addon_container and the
        // message names it; later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
