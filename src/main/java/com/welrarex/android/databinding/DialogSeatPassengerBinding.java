/*
 * Binds the views of the dialog_seat_passenger layout to typed fields for one passenger header
 * row. bind treats the root itself as the title bar and then looks up three required children in
 * order. If any child is missing, bind throws with that child's resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogSeatPassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout dialogTitlebar;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView seatsPassengerHeaderPax;

  @NonNull
  public final TextView seatsPassengerHeaderSelection;

  private DialogSeatPassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogTitlebar, @NonNull Guideline guide,
      @NonNull TextView seatsPassengerHeaderPax,
      @NonNull TextView seatsPassengerHeaderSelection) {
    this.rootView = rootView;
    this.dialogTitlebar = dialogTitlebar;
    this.guide = guide;
    this.seatsPassengerHeaderPax = seatsPassengerHeaderPax;
    this.seatsPassengerHeaderSelection = seatsPassengerHeaderSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeatPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeatPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_seat_passenger, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // a detached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeatPassengerBinding bind(@NonNull View rootView) {
    // Each id is assigned just before its lookup, so the exception after the block names the exact
    // child that was absent.
    int id;
    missingId: {
      // No lookup and no null check happen for this field, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before any id is checked.
      ConstraintLayout dialogTitlebar = (ConstraintLayout) rootView;

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.seats_passenger_header_pax;
      TextView seatsPassengerHeaderPax = ViewBindings.findChildViewById(rootView, id);
      if (seatsPassengerHeaderPax == null) {
        break missingId;
      }

      id = R.id.seats_passenger_header_selection;
      TextView seatsPassengerHeaderSelection = ViewBindings.findChildViewById(rootView, id);
      if (seatsPassengerHeaderSelection == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once as dialogTitlebar, so both
      // fields end up referring to the same view.
      return new DialogSeatPassengerBinding((ConstraintLayout) rootView, dialogTitlebar, guide,
          seatsPassengerHeaderPax, seatsPassengerHeaderSelection);
    }
    // Reached only through a break out of the labeled block; a successful bind returns before this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
