/*
 * Binds the checkin_confirmation_layout, a CardView root with two text views for a booking number
 * and a success message. inflate creates the views under an optional parent and delegates to bind.
 * bind requires both children and returns a binding only when both are present.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CheckinConfirmationLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bookingNumber;

  @NonNull
  public final TextView bookingSuccessText;

  private CheckinConfirmationLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView bookingNumber, @NonNull TextView bookingSuccessText) {
    this.rootView = rootView;
    this.bookingNumber = bookingNumber;
    this.bookingSuccessText = bookingSuccessText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinConfirmationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so a non-null parent only supplies layout params. Attaching
    // happens afterwards through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.checkin_confirmation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinConfirmationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup so that, after a null result leaves this block, the
    // exception names the view that failed. For example, a layout lacking booking_success_text
    // reports that id even though booking_number was found.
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

      return new CheckinConfirmationLayoutBinding((CardView) rootView, bookingNumber,
          bookingSuccessText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
