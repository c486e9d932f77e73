/*
 * Inflates the payment_header_passenger_details layout straight into a caller-supplied parent and
 * exposes the ConstraintLayout found beneath it. Because the content is added to parent, bind
 * receives parent, and getRoot returns that parent rather than a view created here.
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

public final class PaymentHeaderPassengerDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout paymentPassengerHeader;

  private PaymentHeaderPassengerDetailsBinding(@NonNull View rootView,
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
  public static PaymentHeaderPassengerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast with a NullPointerException naming parent, before any inflation, because
    // this layout can only be placed into an existing group.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater adds the layout's content to parent
    // and returns parent. That is why bind is called on parent.
    inflater.inflate(R.layout.payment_header_passenger_details, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentHeaderPassengerDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.payment_passenger_header;
      ConstraintLayout paymentPassengerHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentPassengerHeader == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new PaymentHeaderPassengerDetailsBinding(rootView, paymentPassengerHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
