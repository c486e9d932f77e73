/*
 * Binds the addon_picker_row_stepper_journey layout, a ConstraintLayout root with a passenger name
 * text and two LinearLayouts, a passenger container and a stepper container. inflate hands the new
 * tree to bind, which finds the three children in order and throws naming the first absent one.
 * The private constructor runs only after all three are found. The layout mirrors the checkbox
 * row, with a stepper container where that row has a checkbox container.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioRowStepperJourneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.addon_picker_row_passenger_name, the same ID the checkbox row binds.
   */
  @NonNull
  public final AppCompatTextView drariVioRowPassengerName;

  @NonNull
  public final LinearLayout pickerRowPassengerContainer;

  @NonNull
  public final LinearLayout pickerRowStepperContainer;

  /**
   * Private, and bind is its only caller.
   */
  private DrariVioRowStepperJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView drariVioRowPassengerName,
      @NonNull LinearLayout pickerRowPassengerContainer,
      @NonNull LinearLayout pickerRowStepperContainer) {
    this.rootView = rootView;
    this.drariVioRowPassengerName = drariVioRowPassengerName;
    this.pickerRowPassengerContainer = pickerRowPassengerContainer;
    this.pickerRowStepperContainer = pickerRowStepperContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioRowStepperJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioRowStepperJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and uses parent only for layout params. Attaching happens below and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.addon_picker_row_stepper_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioRowStepperJourneyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order name, passenger container, stepper container. A null at the third
    // leaves id as R.id.picker_row_stepper_container, so the message names the stepper container
    // even though the first two were found.
    missingId: {
      id = R.id.addon_picker_row_passenger_name;
      AppCompatTextView drariVioRowPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (drariVioRowPassengerName == null) {
        break missingId;
      }

      id = R.id.picker_row_passenger_container;
      LinearLayout pickerRowPassengerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerRowPassengerContainer == null) {
        break missingId;
      }

      id = R.id.picker_row_stepper_container;
      LinearLayout pickerRowStepperContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerRowStepperContainer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check before the instance is built.
      return new DrariVioRowStepperJourneyBinding((ConstraintLayout) rootView,
          drariVioRowPassengerName, pickerRowPassengerContainer, pickerRowStepperContainer);
    }
    // Only reached through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
