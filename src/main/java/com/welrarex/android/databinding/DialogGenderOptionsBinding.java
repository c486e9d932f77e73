/*
 * Gives typed access to the gender options dialog: a LinearLayout root holding a RadioGroup and
 * two RadioButtons. The inflate overloads inflate dialog_gender_options without attaching it,
 * optionally add the root to the parent, then hand the root to bind. bind finds the female button,
 * the male button and the group in that order. It throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogGenderOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButtonGenderFemale;

  @NonNull
  public final RadioButton radioButtonGenderMale;

  @NonNull
  public final RadioGroup radioGroupGenderOption;

  private DialogGenderOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButtonGenderFemale, @NonNull RadioButton radioButtonGenderMale,
      @NonNull RadioGroup radioGroupGenderOption) {
    this.rootView = rootView;
    this.radioButtonGenderFemale = radioButtonGenderFemale;
    this.radioButtonGenderMale = radioButtonGenderMale;
    this.radioGroupGenderOption = radioGroupGenderOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates on its own, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenderOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind needs. attachToParent is
    // handled by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gender_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenderOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.radio_button_gender_female;
      // findChildViewById searches below the root, so the buttons may sit inside the RadioGroup.
      RadioButton radioButtonGenderFemale = ViewBindings.findChildViewById(rootView, R.id.radio_button_gender_female);
      if (radioButtonGenderFemale == null) {
        break missingId;
      }

      id = R.id.radio_button_gender_male;
      RadioButton radioButtonGenderMale = ViewBindings.findChildViewById(rootView, R.id.radio_button_gender_male);
      if (radioButtonGenderMale == null) {
        break missingId;
      }

      id = R.id.radio_group_gender_option;
      RadioGroup radioGroupGenderOption = ViewBindings.findChildViewById(rootView, R.id.radio_group_gender_option);
      if (radioGroupGenderOption == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, which dialog_gender_options provides when inflated
      // through this class.
      return new DialogGenderOptionsBinding((LinearLayout) rootView, radioButtonGenderFemale,
          radioButtonGenderMale, radioGroupGenderOption);
    }
    // Reached only through break missingId, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
