/*
 * Binds the booking payment layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind finds five required children by ID (two
 * LinearLayouts, a checkbox, a text view and a nested scroll view) and keeps them with the root in
 * an immutable holder. Any absent ID ends binding with an exception naming that ID.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BookingFragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flowBarContainer;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final AppCompatCheckBox paymentTocCheckbox;

  @NonNull
  public final AppCompatTextView paymentTocText;

  @NonNull
  public final NestedScrollView scrollPayment;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked against
   * null.
   */
  private BookingFragmentPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowBarContainer, @NonNull LinearLayout paymentContainer,
      @NonNull AppCompatCheckBox paymentTocCheckbox, @NonNull AppCompatTextView paymentTocText,
      @NonNull NestedScrollView scrollPayment) {
    this.rootView = rootView;
    this.flowBarContainer = flowBarContainer;
    this.paymentContainer = paymentContainer;
    this.paymentTocCheckbox = paymentTocCheckbox;
    this.paymentTocText = paymentTocText;
    this.scrollPayment = scrollPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.booking_fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingFragmentPaymentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its ID can be reported.
    int id;
    // The first missing view in check order wins. If payment_toc_text and scroll_payment are both
    // absent, payment_toc_text is the one reported.
    missingId: {
      id = R.id.flow_bar_container;
      LinearLayout flowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowBarContainer == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.payment_toc_checkbox;
      AppCompatCheckBox paymentTocCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (paymentTocCheckbox == null) {
        break missingId;
      }

      id = R.id.payment_toc_text;
      AppCompatTextView paymentTocText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTocText == null) {
        break missingId;
      }

      id = R.id.scroll_payment;
      NestedScrollView scrollPayment = ViewBindings.findChildViewById(rootView, id);
      if (scrollPayment == null) {
        break missingId;
      }

      // The root is cast only once all children are found, so a root of the wrong type surfaces as
      // a ClassCastException.
      return new BookingFragmentPaymentBinding((LinearLayout) rootView, flowBarContainer,
          paymentContainer, paymentTocCheckbox, paymentTocText, scrollPayment);
    }
    // The reported name has the form package:id/entry, for example one ending in
    // id/scroll_payment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
