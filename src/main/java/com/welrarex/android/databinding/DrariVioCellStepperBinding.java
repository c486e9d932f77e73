/*
 * Binds the addon_picker_cell_stepper layout: a LinearLayout root with minus and plus image views
 * and a text view for the value. bind resolves them in the order minus, plus, value and stops at
 * the first one missing. inflate creates the tree and delegates to bind.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioCellStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView stepperBtnMinus;

  @NonNull
  public final AppCompatImageView stepperBtnPlus;

  @NonNull
  public final AppCompatTextView stepperValue;

  private DrariVioCellStepperBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView stepperBtnMinus, @NonNull AppCompatImageView stepperBtnPlus,
      @NonNull AppCompatTextView stepperValue) {
    this.rootView = rootView;
    this.stepperBtnMinus = stepperBtnMinus;
    this.stepperBtnPlus = stepperBtnPlus;
    this.stepperValue = stepperValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioCellStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioCellStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is a separate addView call, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.addon_picker_cell_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioCellStepperBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      // The order of checks decides the error. If both plus and value are missing, the message
      // names stepper_btn_plus, because plus is checked first.
      id = R.id.stepper_btn_minus;
      AppCompatImageView stepperBtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (stepperBtnMinus == null) {
        break missingId;
      }

      id = R.id.stepper_btn_plus;
      // The image-view cast is applied at this assignment, so a view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      AppCompatImageView stepperBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (stepperBtnPlus == null) {
        break missingId;
      }

      id = R.id.stepper_value;
      AppCompatTextView stepperValue = ViewBindings.findChildViewById(rootView, id);
      if (stepperValue == null) {
        break missingId;
      }

      // The root cast runs last, after all three children are found. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new DrariVioCellStepperBinding((LinearLayout) rootView, stepperBtnMinus,
          stepperBtnPlus, stepperValue);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
