/*
 * Inflates the payment_invex_container layout into a caller-supplied parent and binds the single
 * LinearLayout beneath it. parent serves as the root, and bind throws naming panel_invex_container
 * if that view is missing.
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

import java.util.Objects;

public final class PaymentInvexContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelInvexContainer;

  private PaymentInvexContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelInvexContainer) {
    this.rootView = rootView;
    this.panelInvexContainer = panelInvexContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInvexContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the content is added directly to parent, which is
    // then passed to bind.
    inflater.inflate(R.layout.payment_invex_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentInvexContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.panel_invex_container;
      LinearLayout panelInvexContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelInvexContainer == null) {
        break missingId;
      }

      // The root is stored as the View passed in, with no cast, so any container holding the id
      // binds.
      return new PaymentInvexContainerBinding(rootView, panelInvexContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
