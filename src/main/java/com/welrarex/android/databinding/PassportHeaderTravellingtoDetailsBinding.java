/*
 * Inflates its layout into a parent the caller must supply, treats that parent as the root, and
 * finds one ConstraintLayout child by a literal id. The literal is the same one used in
 * PassportHeaderEmergencyContactDetailsBinding. If the child is missing, bind throws with the id's
 * resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import java.util.Objects;

/**
 * ViewBinding for {@code passport_header_travellingto_details.xml}
 */
public final class PassportHeaderTravellingtoDetailsBinding implements ViewBinding {
  /**
   * Is the parent given to inflate, or whichever view was passed to bind.
   */
  @NonNull private final View rootView;

  @NonNull public final ConstraintLayout paymentPassengerHeader;

  private PassportHeaderTravellingtoDetailsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout paymentPassengerHeader) {
    this.rootView = rootView;
    this.paymentPassengerHeader = paymentPassengerHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportHeaderTravellingtoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException naming "parent" before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.passport_header_travellingto_details, parent);
    return bind(parent);
  }

  @NonNull
  public static PassportHeaderTravellingtoDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below rootView; if the id is not found there, execution leaves the
      // block and reaches the throw.
      id = 2131363039;
      ConstraintLayout paymentPassengerHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentPassengerHeader == null) {
        break missingId;
      }

      return new PassportHeaderTravellingtoDetailsBinding(rootView, paymentPassengerHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the id's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
