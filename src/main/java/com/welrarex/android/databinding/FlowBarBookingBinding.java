/*
 * Binds an app bar layout that holds a booking progress view and a toolbar, keeping both as final
 * public fields next to the AppBarLayout root. Inflation goes through bind, which finds the two
 * children by id in order. If one is absent, bind throws a NullPointerException naming the first
 * missing child instead of returning a partial holder.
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
import com.welrarex.android.ui.booking.BookingProgressView;

public final class FlowBarBookingBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final BookingProgressView flowProgressView;

  @NonNull
  public final Toolbar flowToolbar;

  /**
   * Only bind calls this, after both lookups have succeeded, so neither field is ever null.
   */
  private FlowBarBookingBinding(@NonNull AppBarLayout rootView,
      @NonNull BookingProgressView flowProgressView, @NonNull Toolbar flowToolbar) {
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
  public static FlowBarBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView below rather than by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.flow_bar_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarBookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_progress_view;
      BookingProgressView flowProgressView = ViewBindings.findChildViewById(rootView, id);
      if (flowProgressView == null) {
        break missingId;
      }

      id = R.id.flow_toolbar;
      Toolbar flowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is an AppBarLayout; any other root type throws
      // ClassCastException here.
      return new FlowBarBookingBinding((AppBarLayout) rootView, flowProgressView, flowToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
