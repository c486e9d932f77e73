/*
 * Binds the boarding_pass_pax_tab layout, a ConstraintLayout root with two text views, an image
 * and a Guideline, each looked up by id and each required. inflate builds the tree, and bind
 * resolves the four children in order. bind then either passes them to the private constructor or
 * throws a NullPointerException that names the first one not found.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BoardingPassPaxTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bpPaxHeadName;

  @NonNull
  public final TextView bpPaxHeadType;

  @NonNull
  public final ImageView bpPaxHeadTypeImg;

  /**
   * A Guideline is a View, so it is looked up like the other children, and its absence also makes
   * bind fail.
   */
  @NonNull
  public final Guideline guide;

  /**
   * Private, so instances come only from bind after all four lookups have succeeded.
   */
  private BoardingPassPaxTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bpPaxHeadName, @NonNull TextView bpPaxHeadType,
      @NonNull ImageView bpPaxHeadTypeImg, @NonNull Guideline guide) {
    this.rootView = rootView;
    this.bpPaxHeadName = bpPaxHeadName;
    this.bpPaxHeadType = bpPaxHeadType;
    this.bpPaxHeadTypeImg = bpPaxHeadTypeImg;
    this.guide = guide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingPassPaxTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardingPassPaxTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the tab's own root; the parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.boarding_pass_pax_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingPassPaxTabBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bpPaxHeadName;
      TextView bpPaxHeadName = ViewBindings.findChildViewById(rootView, id);
      if (bpPaxHeadName == null) {
        break missingId;
      }

      id = R.id.bpPaxHeadType;
      TextView bpPaxHeadType = ViewBindings.findChildViewById(rootView, id);
      if (bpPaxHeadType == null) {
        break missingId;
      }

      id = R.id.bpPaxHeadTypeImg;
      ImageView bpPaxHeadTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (bpPaxHeadTypeImg == null) {
        break missingId;
      }

      id = R.id.guide;
      // This is checked like any visible child, so a layout without the guide id cannot be bound
      // even when the other three views exist.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and any other root type throws
      // ClassCastException here.
      return new BoardingPassPaxTabBinding((ConstraintLayout) rootView, bpPaxHeadName,
          bpPaxHeadType, bpPaxHeadTypeImg, guide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
