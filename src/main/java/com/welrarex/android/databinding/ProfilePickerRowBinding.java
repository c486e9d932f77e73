/*
 * Binds the profile picker row layout: a root ConstraintLayout holding a nested foreground
 * ConstraintLayout and five TextViews for a name and for passport labels and values. Both inflate
 * overloads build the tree and end in bind, which resolves the six children by id in a fixed
 * order. The first absent child stops the lookup and becomes a NullPointerException naming that
 * id, so a returned binding has every field set.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ProfilePickerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a separate view nested inside the root, not the root itself, so getRoot and this field
   * refer to different layouts.
   */
  @NonNull
  public final ConstraintLayout profilePickerRowForeground;

  @NonNull
  public final TextView profilePickerRowName;

  @NonNull
  public final TextView profilePickerRowPassport;

  @NonNull
  public final TextView profilePickerRowPassportExp;

  @NonNull
  public final TextView profilePickerRowPassportExpValue;

  @NonNull
  public final TextView profilePickerRowPassportValue;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ProfilePickerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout profilePickerRowForeground,
      @NonNull TextView profilePickerRowName, @NonNull TextView profilePickerRowPassport,
      @NonNull TextView profilePickerRowPassportExp,
      @NonNull TextView profilePickerRowPassportExpValue,
      @NonNull TextView profilePickerRowPassportValue) {
    this.rootView = rootView;
    this.profilePickerRowForeground = profilePickerRowForeground;
    this.profilePickerRowName = profilePickerRowName;
    this.profilePickerRowPassport = profilePickerRowPassport;
    this.profilePickerRowPassportExp = profilePickerRowPassportExp;
    this.profilePickerRowPassportExpValue = profilePickerRowPassportExpValue;
    this.profilePickerRowPassportValue = profilePickerRowPassportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below and not by the inflater, so passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.profile_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePickerRowBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Views are checked in the order they are declared. For example, if both the name and the
    // passport value are missing, the message names profile_picker_row_name, because that lookup
    // comes first.
    missingId: {
      id = R.id.profile_picker_row_foreground;
      // findChildViewById searches only the descendants of rootView, not rootView itself. The
      // foreground must therefore be a distinct child, or this lookup returns null.
      ConstraintLayout profilePickerRowForeground = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowForeground == null) {
        break missingId;
      }

      id = R.id.profile_picker_row_name;
      TextView profilePickerRowName = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowName == null) {
        break missingId;
      }

      id = R.id.profile_picker_row_passport;
      TextView profilePickerRowPassport = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowPassport == null) {
        break missingId;
      }

      id = R.id.profile_picker_row_passport_exp;
      TextView profilePickerRowPassportExp = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowPassportExp == null) {
        break missingId;
      }

      id = R.id.profile_picker_row_passport_exp_value;
      TextView profilePickerRowPassportExpValue = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowPassportExpValue == null) {
        break missingId;
      }

      id = R.id.profile_picker_row_passport_value;
      TextView profilePickerRowPassportValue = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerRowPassportValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ProfilePickerRowBinding((ConstraintLayout) rootView, profilePickerRowForeground,
          profilePickerRowName, profilePickerRowPassport, profilePickerRowPassportExp,
          profilePickerRowPassportExpValue, profilePickerRowPassportValue);
    }
    // Converts the failing int id into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
