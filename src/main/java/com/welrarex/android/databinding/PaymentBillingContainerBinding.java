/*
 * Binds the payment_billing_container layout after inflating it straight into a required parent,
 * so the binding's root is that parent rather than a new view. bind looks for
 * panel_billing_container anywhere below the given root and throws a NullPointerException naming
 * the id if it is absent.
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

public final class PaymentBillingContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelBillingContainer;

  private PaymentBillingContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelBillingContainer) {
    this.rootView = rootView;
    this.panelBillingContainer = panelBillingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBillingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null being passed, and without a parent there is
    // nothing to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind is given parent, not
    // the inflated content, and getRoot() later returns parent.
    inflater.inflate(R.layout.payment_billing_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentBillingContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panel_billing_container;
      LinearLayout panelBillingContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelBillingContainer == null) {
        break missingId;
      }

      return new PaymentBillingContainerBinding(rootView, panelBillingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
