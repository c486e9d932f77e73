/*
 * Binds the addon_selection_booking layout by inflating it and then finding a button text, a
 * checkmark image, price and price disclaimer texts, and a divider, each kept in a final field.
 * Both inflate overloads end in bind. Only bind calls the private constructor, so every built
 * instance holds all of these views. The root ConstraintLayout is held twice: privately as the
 * getRoot value and publicly as addonGroupView.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonSelectionBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addonGroupView;

  @NonNull
  public final TextView addonSelectionButton;

  @NonNull
  public final AppCompatImageView addonSelectionCheckmark;

  @NonNull
  public final TextView addonSelectionPrice;

  @NonNull
  public final TextView addonSelectionPriceDisclaimer;

  @NonNull
  public final View divider;

  /**
   * Private so that instances come only from bind, after each lookup there has returned a non-null
   * view.
   */
  private AddonSelectionBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addonGroupView, @NonNull TextView addonSelectionButton,
      @NonNull AppCompatImageView addonSelectionCheckmark, @NonNull TextView addonSelectionPrice,
      @NonNull TextView addonSelectionPriceDisclaimer, @NonNull View divider) {
    this.rootView = rootView;
    this.addonGroupView = addonGroupView;
    this.addonSelectionButton = addonSelectionButton;
    this.addonSelectionCheckmark = addonSelectionCheckmark;
    this.addonSelectionPrice = addonSelectionPrice;
    this.addonSelectionPriceDisclaimer = addonSelectionPriceDisclaimer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonSelectionBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonSelectionBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent serves only to build matching layout params. Attaching is
    // done by hand below, so bind sees the same root either way. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.addon_selection_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonSelectionBookingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this block
    // to the throw below. For example, if the checkmark is absent, the button lookup has already
    // passed and id holds R.id.addon_selection_checkmark when the block exits, so the message
    // names that view.
    missingId: {
      // The root itself serves as the group view, so it needs no lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException before any child is searched.
      ConstraintLayout addonGroupView = (ConstraintLayout) rootView;

      id = R.id.addon_selection_button;
      TextView addonSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionButton == null) {
        break missingId;
      }

      id = R.id.addon_selection_checkmark;
      AppCompatImageView addonSelectionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionCheckmark == null) {
        break missingId;
      }

      id = R.id.addon_selection_price;
      TextView addonSelectionPrice = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionPrice == null) {
        break missingId;
      }

      id = R.id.addon_selection_price_disclaimer;
      TextView addonSelectionPriceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionPriceDisclaimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AddonSelectionBookingBinding((ConstraintLayout) rootView, addonGroupView,
          addonSelectionButton, addonSelectionCheckmark, addonSelectionPrice,
          addonSelectionPriceDisclaimer, divider);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
