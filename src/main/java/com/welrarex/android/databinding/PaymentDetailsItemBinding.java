/*
 * Binds the payment_details_item layout, rooted in a ConstraintLayout, to typed references for
 * four TextViews and one ImageView. Both inflate overloads build the view tree and pass its root
 * to bind. bind can also be called on a root that is already inflated. It looks up every child by
 * id and creates an instance only when all five are found.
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

public final class PaymentDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentAccountNumber;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentStatus;

  private PaymentDetailsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentAccountNumber, @NonNull TextView paymentAmount,
      @NonNull TextView paymentDate, @NonNull ImageView paymentMethodIcon,
      @NonNull TextView paymentStatus) {
    this.rootView = rootView;
    this.paymentAccountNumber = paymentAccountNumber;
    this.paymentAmount = paymentAmount;
    this.paymentDate = paymentDate;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentStatus = paymentStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build the right layout params
    // for parent while still returning the new root rather than parent. Adding by hand then needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before testing, so a break leaves id naming the view that was not found.
    // For example, if payment_date is absent, the first two lookups pass, id becomes
    // R.id.payment_date, and control jumps to the error path.
    missingId: {
      id = R.id.payment_account_number;
      TextView paymentAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAccountNumber == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_status;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The cast throws
      // ClassCastException if the given root is not a ConstraintLayout.
      return new PaymentDetailsItemBinding((ConstraintLayout) rootView, paymentAccountNumber,
          paymentAmount, paymentDate, paymentMethodIcon, paymentStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
