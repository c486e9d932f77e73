/*
 * Gives typed access to a LinearLayout container whose layout is always placed inside an existing
 * parent, which is required rather than optional. After inflating into the parent, the code binds
 * the parent, so getRoot hands back the caller's own ViewGroup. A missing container id ends in a
 * NullPointerException carrying the resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PaymentVoucherBillingContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelVoucherBillingContainer;

  private PaymentVoucherBillingContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelVoucherBillingContainer) {
    this.rootView = rootView;
    this.panelVoucherBillingContainer = panelVoucherBillingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVoucherBillingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, which is why
    // bind receives parent rather than a freshly inflated root.
    inflater.inflate(R.layout.payment_voucher_billing_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentVoucherBillingContainerBinding bind(@NonNull View rootView) {
    LinearLayout panelVoucherBillingContainer = ViewBindings.findChildViewById(rootView, R.id.panel_voucher_billing_container);
    if (panelVoucherBillingContainer == null) {
        String missingId = rootView.getResources().getResourceName(R.id.panel_voucher_billing_container);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PaymentVoucherBillingContainerBinding(rootView, panelVoucherBillingContainer);
  }
}
