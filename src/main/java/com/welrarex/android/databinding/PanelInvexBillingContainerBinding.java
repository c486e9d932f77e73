/*
 * Binds the billing container layout, whose content is inflated straight into a caller-supplied
 * parent. inflate always attaches the content and then binds the parent itself, so the binding's
 * root is that parent, not a view from the layout. bind requires one LinearLayout child and throws
 * a NullPointerException naming its id if it is absent.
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

public final class PanelInvexBillingContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelInvexBillingContainer;

  private PanelInvexBillingContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelInvexBillingContainer) {
    this.rootView = rootView;
    this.panelInvexBillingContainer = panelInvexBillingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelInvexBillingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since this layout can only be inflated into an
    // existing container.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent, which is why bind is given parent
    // and not the return value.
    inflater.inflate(R.layout.panel_invex_billing_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PanelInvexBillingContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panelInvexBillingContainer;
      LinearLayout panelInvexBillingContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelInvexBillingContainer == null) {
        break missingId;
      }

      // rootView is kept as given with no cast, so any View containing the container is accepted.
      return new PanelInvexBillingContainerBinding(rootView, panelInvexBillingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
