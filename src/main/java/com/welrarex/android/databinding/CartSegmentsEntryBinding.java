/*
 * Inflates or binds the cart_segments_entry layout and exposes its ConstraintLayout root and the
 * LinearLayout with id segment_container as typed fields. Both inflate overloads lead into bind.
 * bind looks the container up beneath the root and throws if it is absent, so a returned binding
 * always holds non-null views.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CartSegmentsEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout segmentContainer;

  private CartSegmentsEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout segmentContainer) {
    this.rootView = rootView;
    this.segmentContainer = segmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartSegmentsEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartSegmentsEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that the inflater can still apply the
    // parent's layout params. Attaching is done by hand when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cart_segments_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSegmentsEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.segment_container;
      LinearLayout segmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the container exists.
      return new CartSegmentsEntryBinding((ConstraintLayout) rootView, segmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
