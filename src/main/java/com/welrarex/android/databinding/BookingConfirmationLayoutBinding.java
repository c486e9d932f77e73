/*
 * Binds the booking_confirmation_layout tree, a CardView root holding a LinearLayout container and
 * five text views. inflate builds the views, and bind looks up all six children in order. The
 * binding is created only if every child is found; otherwise a NullPointerException names the
 * first missing id. getRoot returns the root typed as a CardView.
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

public final class BookingConfirmationLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bookingNumber;

  @NonNull
  public final TextView bookingSuccessText;

  @NonNull
  public final LinearLayout confirmationCardContainer;

  /**
   * This is separate from bookingNumber, and both are required, so the layout must define both
   * ids.
   */
  @NonNull
  public final TextView frontierBookingNumber;

  @NonNull
  public final TextView frontierReservationCode;

  @NonNull
  public final TextView welrarexReservationCode;

  /**
   * Private, so bind supplies every argument after checking each lookup, and callers cannot create
   * a binding that holds a null view.
   */
  private BookingConfirmationLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView bookingNumber, @NonNull TextView bookingSuccessText,
      @NonNull LinearLayout confirmationCardContainer, @NonNull TextView frontierBookingNumber,
      @NonNull TextView frontierReservationCode, @NonNull TextView welrarexReservationCode) {
    this.rootView = rootView;
    this.bookingNumber = bookingNumber;
    this.bookingSuccessText = bookingSuccessText;
    this.confirmationCardContainer = confirmationCardContainer;
    this.frontierBookingNumber = frontierBookingNumber;
    this.frontierReservationCode = frontierReservationCode;
    this.welrarexReservationCode = welrarexReservationCode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and attach false, so the caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_confirmation_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView, so a parent
    // must be passed whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingConfirmationLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // There are six lookups in field order. For example, if confirmation_card_container is
    // missing, the two earlier lookups succeed, id is left at R.id.confirmation_card_container,
    // and the block breaks out before the three later ids are searched.
    missingId: {
      id = R.id.booking_number;
      TextView bookingNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingNumber == null) {
        break missingId;
      }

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

      id = R.id.frontier_booking_number;
      TextView frontierBookingNumber = ViewBindings.findChildViewById(rootView, id);
      if (frontierBookingNumber == null) {
        break missingId;
      }

      id = R.id.frontier_reservation_code;
      TextView frontierReservationCode = ViewBindings.findChildViewById(rootView, id);
      if (frontierReservationCode == null) {
        break missingId;
      }

      id = R.id.welrarex_reservation_code;
      TextView welrarexReservationCode = ViewBindings.findChildViewById(rootView, id);
      if (welrarexReservationCode == null) {
        break missingId;
      }

      // Reached only when all six views were found. The CardView cast fails for any other root
      // type.
      return new BookingConfirmationLayoutBinding((CardView) rootView, bookingNumber,
          bookingSuccessText, confirmationCardContainer, frontierBookingNumber,
          frontierReservationCode, welrarexReservationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
