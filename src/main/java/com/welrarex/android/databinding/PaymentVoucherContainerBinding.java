/*
 * Binds a LinearLayout container from a layout that is inflated into, and attached to, a parent
 * supplied by the caller. The parent becomes the binding's root, so getRoot returns it. bind
 * searches the parent's descendants for the container and throws with the resource name when the
 * id is missing.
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

public final class PaymentVoucherContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelVoucherContainer;

  private PaymentVoucherContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelVoucherContainer) {
    this.rootView = rootView;
    this.panelVoucherContainer = panelVoucherContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVoucherContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.payment_voucher_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentVoucherContainerBinding bind(@NonNull View rootView) {
    // Only the root's descendants are searched, so passing the container itself instead of the
    // view holding it finds nothing and throws.
    LinearLayout panelVoucherContainer = ViewBindings.findChildViewById(rootView, R.id.panel_voucher_container);
    if (panelVoucherContainer == null) {
        String missingId = rootView.getResources().getResourceName(R.id.panel_voucher_container);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PaymentVoucherContainerBinding(rootView, panelVoucherContainer);
  }
}
