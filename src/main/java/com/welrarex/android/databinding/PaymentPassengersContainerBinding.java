/*
 * Exposes one LinearLayout from a layout that is inflated straight into a caller's parent. inflate
 * adds the layout's views to that parent and then binds the parent itself, so rootView and getRoot
 * return the caller's ViewGroup, not a new view. bind throws a NullPointerException naming the
 * container id when it is absent.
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

public final class PaymentPassengersContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelPassengersContainer;

  private PaymentPassengersContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelPassengersContainer) {
    this.rootView = rootView;
    this.panelPassengersContainer = panelPassengersContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPassengersContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at runtime, so this test makes a null parent fail here
    // with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.payment_passengers_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentPassengersContainerBinding bind(@NonNull View rootView) {
    LinearLayout panelPassengersContainer = ViewBindings.findChildViewById(rootView, R.id.panel_passengers_container);
    if (panelPassengersContainer == null) {
        String missingId = rootView.getResources().getResourceName(R.id.panel_passengers_container);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PaymentPassengersContainerBinding(rootView, panelPassengersContainer);
  }
}
