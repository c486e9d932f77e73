/*
 * Wraps the flight-search row layout in an object holding its root ConstraintLayout, two TextViews
 * and an ImageView. Both inflate overloads only create the view tree and pass it to bind. bind
 * finds each child by id and either returns a binding with every field filled or throws, so
 * callers never get a partly filled one.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PreviouslySearchedFlightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flightDates;

  @NonNull
  public final ImageView flightImage;

  @NonNull
  public final TextView originDest;

  /**
   * Private, so bind is the only source of instances, and it passes in views it has already
   * checked for null.
   */
  private PreviouslySearchedFlightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView flightDates, @NonNull ImageView flightImage, @NonNull TextView originDest) {
    this.rootView = rootView;
    this.flightDates = flightDates;
    this.flightImage = flightImage;
    this.originDest = originDest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviouslySearchedFlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviouslySearchedFlightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attaching is done by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.previously_searched_flight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviouslySearchedFlightItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first is
    // reported: flight_dates, then flight_image, then origin_dest.
    missingId: {
      id = R.id.flight_dates;
      TextView flightDates = ViewBindings.findChildViewById(rootView, id);
      if (flightDates == null) {
        break missingId;
      }

      id = R.id.flight_image;
      ImageView flightImage = ViewBindings.findChildViewById(rootView, id);
      if (flightImage == null) {
        break missingId;
      }

      id = R.id.origin_dest;
      TextView originDest = ViewBindings.findChildViewById(rootView, id);
      if (originDest == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new PreviouslySearchedFlightItemBinding((ConstraintLayout) rootView, flightDates,
          flightImage, originDest);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
