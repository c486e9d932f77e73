/*
 * Binds the addon_picker_row_checkbox layout, a ConstraintLayout root with a passenger name text
 * and two LinearLayout containers. inflate creates the tree, and bind looks up the three children
 * by ID. If one is absent, bind throws a NullPointerException naming the first missing view, so a
 * built instance holds all three.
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

public final class DrariVioRowCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.addon_picker_row_passenger_name, so searching for this field by its ID text
   * will not match the field name.
   */
  @NonNull
  public final AppCompatTextView drariVioRowPassengerName;

  @NonNull
  public final LinearLayout pickerRowCheckboxContainer;

  @NonNull
  public final LinearLayout pickerRowPassengerContainer;

  /**
   * Private, and bind is its only caller.
   */
  private DrariVioRowCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView drariVioRowPassengerName,
      @NonNull LinearLayout pickerRowCheckboxContainer,
      @NonNull LinearLayout pickerRowPassengerContainer) {
    this.rootView = rootView;
    this.drariVioRowPassengerName = drariVioRowPassengerName;
    this.pickerRowCheckboxContainer = pickerRowCheckboxContainer;
    this.pickerRowPassengerContainer = pickerRowPassengerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioRowCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioRowCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching waits for the check below, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_picker_row_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioRowCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to that child's ID. If the checkbox container
    // is absent, id is R.id.picker_row_checkbox_container, the passenger container is never
    // searched, and the exception names the checkbox container.
    missingId: {
      id = R.id.addon_picker_row_passenger_name;
      AppCompatTextView drariVioRowPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (drariVioRowPassengerName == null) {
        break missingId;
      }

      id = R.id.picker_row_checkbox_container;
      LinearLayout pickerRowCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerRowCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.picker_row_passenger_container;
      LinearLayout pickerRowPassengerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerRowPassengerContainer == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails only after all three
      // lookups pass.
      return new DrariVioRowCheckboxBinding((ConstraintLayout) rootView,
          drariVioRowPassengerName, pickerRowCheckboxContainer, pickerRowPassengerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
