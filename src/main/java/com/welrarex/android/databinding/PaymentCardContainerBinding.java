/*
 * Inflates the payment_card_container layout into a caller-supplied parent and binds that parent,
 * so getRoot() returns the parent and panelCardContainer is a view found below it. bind can also
 * take any tree already holding panel_card_container, and it throws a NullPointerException with
 * the id's resource name when the view is missing.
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

public final class PaymentCardContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelCardContainer;

  private PaymentCardContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelCardContainer) {
    this.rootView = rootView;
    this.panelCardContainer = panelCardContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a plain "parent" message instead of failing inside
    // the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views to parent directly; the bind call then searches below parent for the
    // container.
    inflater.inflate(R.layout.payment_card_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentCardContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panel_card_container;
      LinearLayout panelCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelCardContainer == null) {
        break missingId;
      }

      return new PaymentCardContainerBinding(rootView, panelCardContainer);
    }
    // Reached only when the lookup above returned null; getResourceName turns the id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
