/*
 * Binds the booking_confirmation_layout_last_minute layout, a CardView root with three required
 * children: two text views and a LinearLayout container. inflate builds the tree, and bind
 * resolves the three children by id in order. bind then either returns a binding or throws a
 * NullPointerException that names the first id not found.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BookingConfirmationLayoutLastMinuteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bookingSuccessText;

  @NonNull
  public final LinearLayout confirmationCardContainer;

  @NonNull
  public final TextView welrarexReservationCode;

  /**
   * Private, so only bind can build an instance, and only after its lookups succeed.
   */
  private BookingConfirmationLayoutLastMinuteBinding(@NonNull CardView rootView,
      @NonNull TextView bookingSuccessText, @NonNull LinearLayout confirmationCardContainer,
      @NonNull TextView welrarexReservationCode) {
    this.rootView = rootView;
    this.bookingSuccessText = bookingSuccessText;
    this.confirmationCardContainer = confirmationCardContainer;
    this.welrarexReservationCode = welrarexReservationCode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingConfirmationLayoutLastMinuteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingConfirmationLayoutLastMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false makes inflate return the CardView root itself,
    // which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.booking_confirmation_layout_last_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingConfirmationLayoutLastMinuteBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // There are only three lookups. These R.id constants also appear in the
    // booking_confirmation_layout binding, but each binding searches only the tree it is given.
    missingId: {
      id = R.id.booking_success_text;
      TextView bookingSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (bookingSuccessText == null) {
        break missingId;
      }

      id = R.id.confirmation_card_container;
      LinearLayout confirmationCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCardContainer == null) {
        break missingId;
      }

      id = R.id.welrarex_reservation_code;
      TextView welrarexReservationCode = ViewBindings.findChildViewById(rootView, id);
      if (welrarexReservationCode == null) {
        break missingId;
      }

      // The root is cast to CardView, so any other root type throws ClassCastException.
      return new BookingConfirmationLayoutLastMinuteBinding((CardView) rootView, bookingSuccessText,
          confirmationCardContainer, welrarexReservationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
