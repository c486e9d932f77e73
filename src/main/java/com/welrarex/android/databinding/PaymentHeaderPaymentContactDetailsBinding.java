/*
 * Inflates the payment_header_payment_contact_details layout into a caller-supplied parent and
 * binds a ConstraintLayout and a TextView beneath it. Because the content goes straight into
 * parent, parent is the binding's root. bind works on any view that already contains both ids, and
 * it throws naming the first one it cannot find.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import java.util.Objects;

public final class PaymentHeaderPaymentContactDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout paymentPaymentContactHeader;

  @NonNull
  public final TextView paymentPaymentContactHeaderText;

  private PaymentHeaderPaymentContactDetailsBinding(@NonNull View rootView,
      @NonNull ConstraintLayout paymentPaymentContactHeader,
      @NonNull TextView paymentPaymentContactHeaderText) {
    this.rootView = rootView;
    this.paymentPaymentContactHeader = paymentPaymentContactHeader;
    this.paymentPaymentContactHeaderText = paymentPaymentContactHeaderText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHeaderPaymentContactDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a missing parent fails with a message naming parent
    // and no views are created.
    Objects.requireNonNull(parent, "parent");
    // The inflater attaches the content to parent and returns parent, so the lookups in bind
    // search parent's subtree.
    inflater.inflate(R.layout.payment_header_payment_contact_details, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentHeaderPaymentContactDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If the header is found but the text view is not, id has already been reassigned to
    // payment_payment_contact_header_text, and that name is reported.
    missingId: {
      id = R.id.payment_payment_contact_header;
      ConstraintLayout paymentPaymentContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (paymentPaymentContactHeader == null) {
        break missingId;
      }

      id = R.id.payment_payment_contact_header_text;
      TextView paymentPaymentContactHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (paymentPaymentContactHeaderText == null) {
        break missingId;
      }

      return new PaymentHeaderPaymentContactDetailsBinding(rootView, paymentPaymentContactHeader,
          paymentPaymentContactHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
