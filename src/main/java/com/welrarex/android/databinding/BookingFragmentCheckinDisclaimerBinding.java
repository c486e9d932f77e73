/*
 * Binds the booking_fragment_checkin_disclaimer layout, a ConstraintLayout root with a
 * LinearLayout container and a WebView, both required. inflate builds the tree, and bind resolves
 * the two children by id. The binding is built only when both exist; otherwise bind throws a
 * NullPointerException naming whichever id was missing first.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BookingFragmentCheckinDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flowBarContainer;

  /**
   * The WebView instance from the inflated tree; this class only holds a reference to it and does
   * not configure it.
   */
  @NonNull
  public final WebView webContent;

  private BookingFragmentCheckinDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flowBarContainer, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.flowBarContainer = flowBarContainer;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentCheckinDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingFragmentCheckinDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.booking_fragment_checkin_disclaimer, parent, false);
    // A true value requires a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingFragmentCheckinDisclaimerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // flowBarContainer is looked up first, so if both views are missing the error names
    // flowBarContainer.
    missingId: {
      id = R.id.flowBarContainer;
      LinearLayout flowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowBarContainer == null) {
        break missingId;
      }

      id = R.id.webContent;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and other root types throw
      // ClassCastException.
      return new BookingFragmentCheckinDisclaimerBinding((ConstraintLayout) rootView,
          flowBarContainer, webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
