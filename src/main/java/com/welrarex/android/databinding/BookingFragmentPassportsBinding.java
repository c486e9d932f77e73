/*
 * Binds the booking passports layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up six required LinearLayout children by ID and
 * wraps them, together with the root, in an immutable holder. If any ID is absent, bind throws an
 * exception that names it, so no field is ever left null.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BookingFragmentPassportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flowBarContainer;

  @NonNull
  public final LinearLayout nonUsTravellingTo;

  @NonNull
  public final LinearLayout panelEmergencyContactContainer;

  @NonNull
  public final LinearLayout panelPassportsContainer;

  @NonNull
  public final LinearLayout panelTravellingtoContainer;

  @NonNull
  public final LinearLayout passportsContainer;

  /**
   * Private, so instances only come from bind, which has already rejected null for every argument.
   */
  private BookingFragmentPassportsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowBarContainer, @NonNull LinearLayout nonUsTravellingTo,
      @NonNull LinearLayout panelEmergencyContactContainer,
      @NonNull LinearLayout panelPassportsContainer,
      @NonNull LinearLayout panelTravellingtoContainer, @NonNull LinearLayout passportsContainer) {
    this.rootView = rootView;
    this.flowBarContainer = flowBarContainer;
    this.nonUsTravellingTo = nonUsTravellingTo;
    this.panelEmergencyContactContainer = panelEmergencyContactContainer;
    this.panelPassportsContainer = panelPassportsContainer;
    this.panelTravellingtoContainer = panelTravellingtoContainer;
    this.passportsContainer = passportsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingFragmentPassportsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingFragmentPassportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater may use the parent only to build the root's
    // layout params, and attaching happens through the explicit addView below. A null parent
    // combined with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.booking_fragment_passports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingFragmentPassportsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view so its ID can be reported.
    int id;
    // Lookups run in a fixed order, and only the first missing view is reported. If both
    // flow_bar_container and passports_container are absent, the message names flow_bar_container.
    missingId: {
      id = R.id.flow_bar_container;
      LinearLayout flowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowBarContainer == null) {
        break missingId;
      }

      id = R.id.non_us_travelling_to;
      LinearLayout nonUsTravellingTo = ViewBindings.findChildViewById(rootView, id);
      if (nonUsTravellingTo == null) {
        break missingId;
      }

      id = R.id.panel_emergency_contact_container;
      LinearLayout panelEmergencyContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelEmergencyContactContainer == null) {
        break missingId;
      }

      id = R.id.panel_passports_container;
      LinearLayout panelPassportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelPassportsContainer == null) {
        break missingId;
      }

      id = R.id.panel_travelling_to_container;
      LinearLayout panelTravellingtoContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelTravellingtoContainer == null) {
        break missingId;
      }

      id = R.id.passports_container;
      LinearLayout passportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (passportsContainer == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. A root that is not a LinearLayout
      // therefore fails with a ClassCastException, not the missing-view message.
      return new BookingFragmentPassportsBinding((LinearLayout) rootView, flowBarContainer,
          nonUsTravellingTo, panelEmergencyContactContainer, panelPassportsContainer,
          panelTravellingtoContainer, passportsContainer);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form so the message
    // can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
