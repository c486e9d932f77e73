/*
 * Inflates the payment_contact_container layout into a required parent and then binds that same
 * parent, so the binding's root is the caller's view group and panelContactContainer is looked up
 * below it. bind throws a NullPointerException carrying the id's resource name when
 * panel_contact_container is absent, and it never constructs a binding with a missing view.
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

public final class PaymentContactContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout panelContactContainer;

  private PaymentContactContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout panelContactContainer) {
    this.rootView = rootView;
    this.panelContactContainer = panelContactContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentContactContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the two-argument inflate needs a parent to attach to, and the
    // binding's root is that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent here, so passing parent to bind is what lets
    // findChildViewById reach panel_contact_container.
    inflater.inflate(R.layout.payment_contact_container, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentContactContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.panel_contact_container;
      LinearLayout panelContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContactContainer == null) {
        break missingId;
      }

      return new PaymentContactContainerBinding(rootView, panelContactContainer);
    }
    // Only reached on a failed lookup; the resource name replaces the raw integer id in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
