/*
 * Binds the addon_picker_row_header_journey layout, a ConstraintLayout root holding a LinearLayout
 * controller container and a Space. Control runs from inflate to bind, which requires both
 * children by ID and otherwise throws naming the missing one. The public fields then give callers
 * direct access to each view.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioRowHeaderJourneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout drariVioRowControllerContainer;

  /**
   * Declared as a Space, a view that draws nothing and only takes up layout room. It is bound from
   * the picker_row_passenger_container ID, which the checkbox and stepper rows use for a
   * LinearLayout.
   */
  @NonNull
  public final Space pickerRowPassengerContainer;

  private DrariVioRowHeaderJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout drariVioRowControllerContainer,
      @NonNull Space pickerRowPassengerContainer) {
    this.rootView = rootView;
    this.drariVioRowControllerContainer = drariVioRowControllerContainer;
    this.pickerRowPassengerContainer = pickerRowPassengerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioRowHeaderJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioRowHeaderJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. When attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.addon_picker_row_header_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioRowHeaderJourneyBinding bind(@NonNull View rootView) {
    int id;
    // If the controller container is missing, the break happens with id at
    // R.id.addon_picker_row_controller_container, and the Space is never looked up.
    missingId: {
      id = R.id.addon_picker_row_controller_container;
      LinearLayout drariVioRowControllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioRowControllerContainer == null) {
        break missingId;
      }

      id = R.id.picker_row_passenger_container;
      Space pickerRowPassengerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerRowPassengerContainer == null) {
        break missingId;
      }

      return new DrariVioRowHeaderJourneyBinding((ConstraintLayout) rootView,
          drariVioRowControllerContainer, pickerRowPassengerContainer);
    }
    // Reached only through a break, and it turns the failed ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
