/*
 * Binds the addon_picker_selection_header layout: a ConstraintLayout root with two check boxes,
 * whose IDs mark them for all flights and all passengers, and a Guideline. inflate builds the tree
 * and calls bind, which requires all three children and throws a NullPointerException naming the
 * first one absent. The binding only holds the views, so check state and listeners are left to
 * callers.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioSelectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox addonSelectionHeaderAllFlights;

  @NonNull
  public final AppCompatCheckBox addonSelectionHeaderAllPassengers;

  /**
   * Only helps place views inside the ConstraintLayout, yet it must still be found by R.id.guide
   * or binding fails.
   */
  @NonNull
  public final Guideline guide;

  /**
   * Private, and bind is its only caller.
   */
  private DrariVioSelectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox addonSelectionHeaderAllFlights,
      @NonNull AppCompatCheckBox addonSelectionHeaderAllPassengers, @NonNull Guideline guide) {
    this.rootView = rootView;
    this.addonSelectionHeaderAllFlights = addonSelectionHeaderAllFlights;
    this.addonSelectionHeaderAllPassengers = addonSelectionHeaderAllPassengers;
    this.guide = guide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. When attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.addon_picker_selection_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioSelectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If only the guideline is missing, both check boxes are found
    // first, then id is R.id.guide when the break happens.
    missingId: {
      id = R.id.addon_selection_header_all_flights;
      AppCompatCheckBox addonSelectionHeaderAllFlights = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionHeaderAllFlights == null) {
        break missingId;
      }

      id = R.id.addon_selection_header_all_passengers;
      AppCompatCheckBox addonSelectionHeaderAllPassengers = ViewBindings.findChildViewById(rootView, id);
      if (addonSelectionHeaderAllPassengers == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      return new DrariVioSelectionHeaderBinding((ConstraintLayout) rootView,
          addonSelectionHeaderAllFlights, addonSelectionHeaderAllPassengers, guide);
    }
    // Reached only through a break, and it names the failed ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
