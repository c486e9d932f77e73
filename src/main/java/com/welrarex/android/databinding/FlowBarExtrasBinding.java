/*
 * Binds the extras app bar, whose AppBarLayout root holds an extras progress view and a toolbar,
 * and keeps both as final public fields. Every inflate path ends in bind, which looks up the
 * progress view and then the toolbar by id. The first one not found makes bind throw a
 * NullPointerException carrying its resource name.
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
import com.welrarex.android.ui.mmb.extras.ExtrasProgressView;

public final class FlowBarExtrasBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ExtrasProgressView flowProgressView;

  @NonNull
  public final Toolbar flowToolbar;

  /**
   * Private; bind calls it only after both children have been found, so no field can be null.
   */
  private FlowBarExtrasBinding(@NonNull AppBarLayout rootView,
      @NonNull ExtrasProgressView flowProgressView, @NonNull Toolbar flowToolbar) {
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
  public static FlowBarExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowBarExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flow_bar_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowBarExtrasBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.flow_progress_view;
      ExtrasProgressView flowProgressView = ViewBindings.findChildViewById(rootView, id);
      if (flowProgressView == null) {
        break missingId;
      }

      id = R.id.flow_toolbar;
      Toolbar flowToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowToolbar == null) {
        break missingId;
      }

      // The cast expects an AppBarLayout root; any other root type makes this line throw
      // ClassCastException.
      return new FlowBarExtrasBinding((AppBarLayout) rootView, flowProgressView, flowToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
