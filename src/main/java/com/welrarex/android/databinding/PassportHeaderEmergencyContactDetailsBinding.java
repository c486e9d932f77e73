/*
 * Binds a layout whose views are inflated directly into a parent supplied by the caller, so that
 * parent becomes the binding's root. One ConstraintLayout child is then looked up by a literal
 * resource id. If that child is absent, bind throws with the id's resource name.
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
 * ViewBinding for {@code passport_header_emergency_contact_details.xml}
 */
public final class PassportHeaderEmergencyContactDetailsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent rather than a view
   * created here.
   */
  @NonNull private final View rootView;

  @NonNull public final ConstraintLayout paymentPassengerHeader;

  private PassportHeaderEmergencyContactDetailsBinding(@NonNull View rootView,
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
  public static PassportHeaderEmergencyContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is inflated straight into it, and no overload works
    // without one.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so bind is then run on parent
    // itself.
    inflater.inflate(R.layout.passport_header_emergency_contact_details, parent);
    return bind(parent);
  }

  @NonNull
  public static PassportHeaderEmergencyContactDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A numeric literal is used instead of an R constant; if the lookup fails, getResourceName
      // still turns it into a readable name.
      id = 2131363039;
      ConstraintLayout paymentPassengerHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentPassengerHeader == null) {
        break missingId;
      }

      return new PassportHeaderEmergencyContactDetailsBinding(rootView, paymentPassengerHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
