/*
 * Binds the pending-payment app bar, an AppBarLayout root with a pending progress view and a
 * toolbar stored as final public fields. Inflation hands the root to bind, which finds the
 * progress view and then the toolbar by id. It stops with a NullPointerException naming the first
 * one that is absent.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.mmb.pendingpayment.PendingProgressView;

public final class FlowBarPendingBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final PendingProgressView flowProgressView;

  @NonNull
  public final Toolbar flowToolbar;

  /**
   * Private and fed only by bind, so both references have been checked before they are stored.
   */
  private FlowBarPendingBinding(@NonNull AppBarLayout rootView,
      @NonNull PendingProgressView flowProgressView, @NonNull Toolbar flowToolbar) {
    this.rootView = rootView;
    this.flowProgressView = flowProgressView;
    this.flowToolbar = flowToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowBarPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only provides layout params; the manual addView attaches, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.flow_bar_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarPendingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_progress_view;
      PendingProgressView flowProgressView = ViewBindings.findChildViewById(rootView, id);
      if (flowProgressView == null) {
        break missingId;
      }

      id = R.id.flow_toolbar;
      Toolbar flowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowToolbar == null) {
        break missingId;
      }

      // This cast assumes the layout root is an AppBarLayout; another type throws
      // ClassCastException.
      return new FlowBarPendingBinding((AppBarLayout) rootView, flowProgressView, flowToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
