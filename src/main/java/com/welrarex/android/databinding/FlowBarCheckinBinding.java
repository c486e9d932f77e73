/*
 * Binds the check-in app bar: an AppBarLayout root containing a check-in progress view and a
 * toolbar, both held as final public fields. Each inflate path ends in bind, which looks up the
 * two children by id, progress view first. It throws a NullPointerException naming whichever child
 * it finds missing first.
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
import com.welrarex.android.ui.mmb.checkin.CheckinProgressView;

public final class FlowBarCheckinBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CheckinProgressView flowProgressView;

  @NonNull
  public final Toolbar flowToolbar;

  /**
   * Reached only from bind, so both references have already been checked against null.
   */
  private FlowBarCheckinBinding(@NonNull AppBarLayout rootView,
      @NonNull CheckinProgressView flowProgressView, @NonNull Toolbar flowToolbar) {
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
  public static FlowBarCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout params; the explicit addView does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.flow_bar_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarCheckinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_progress_view;
      CheckinProgressView flowProgressView = ViewBindings.findChildViewById(rootView, id);
      if (flowProgressView == null) {
        break missingId;
      }

      id = R.id.flow_toolbar;
      Toolbar flowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowToolbar == null) {
        break missingId;
      }

      // An AppBarLayout root is assumed; a layout with another root type would throw
      // ClassCastException at this cast.
      return new FlowBarCheckinBinding((AppBarLayout) rootView, flowProgressView, flowToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
