/*
 * Binds the password and security settings layout: a LinearLayout root holding a change-password
 * row, two switch rows with their labels and dividers, and an included title bar. inflate builds
 * the tree and hands its root to bind, which looks up each child by id in a fixed order. The title
 * bar is found as a plain view and then wrapped in its own binding. Any missing child stops the
 * binding with an exception that names that id.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrarex.android.R;

public final class FragmentPasswordAndSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final SwitchMaterial faceIdSwitch;

  @NonNull
  public final TextView faceIdText;

  /**
   * Plain View, so only the id has to match, not the view type.
   */
  @NonNull
  public final View passChngDivider;

  /**
   * Nested binding for the included title bar, not a raw view.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding titleBar;

  @NonNull
  public final View touchIdDivider;

  @NonNull
  public final SwitchMaterial touchIdSwitch;

  @NonNull
  public final TextView touchIdText;

  private FragmentPasswordAndSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePassword, @NonNull SwitchMaterial faceIdSwitch,
      @NonNull TextView faceIdText, @NonNull View passChngDivider,
      @NonNull IncludeDialogTitlebarBinding titleBar, @NonNull View touchIdDivider,
      @NonNull SwitchMaterial touchIdSwitch, @NonNull TextView touchIdText) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.faceIdSwitch = faceIdSwitch;
    this.faceIdText = faceIdText;
    this.passChngDivider = passChngDivider;
    this.titleBar = titleBar;
    this.touchIdDivider = touchIdDivider;
    this.touchIdSwitch = touchIdSwitch;
    this.touchIdText = touchIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_password_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordAndSecurityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported: with change_password and touch_id_text both
      // absent, the error names change_password.
      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.face_id_switch;
      SwitchMaterial faceIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (faceIdSwitch == null) {
        break missingId;
      }

      id = R.id.face_id_text;
      TextView faceIdText = ViewBindings.findChildViewById(rootView, id);
      if (faceIdText == null) {
        break missingId;
      }

      id = R.id.pass_chng_divider;
      View passChngDivider = ViewBindings.findChildViewById(rootView, id);
      if (passChngDivider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar's root view goes to its own binding's bind before the remaining
      // lookups run.
      IncludeDialogTitlebarBinding binding_titleBar = IncludeDialogTitlebarBinding.bind(titleBar);

      id = R.id.touch_id_divider;
      View touchIdDivider = ViewBindings.findChildViewById(rootView, id);
      if (touchIdDivider == null) {
        break missingId;
      }

      id = R.id.touch_id_switch;
      SwitchMaterial touchIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (touchIdSwitch == null) {
        break missingId;
      }

      id = R.id.touch_id_text;
      TextView touchIdText = ViewBindings.findChildViewById(rootView, id);
      if (touchIdText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type passes all the
      // lookups and then fails with ClassCastException.
      return new FragmentPasswordAndSecurityBinding((LinearLayout) rootView, changePassword,
          faceIdSwitch, faceIdText, passChngDivider, binding_titleBar, touchIdDivider,
          touchIdSwitch, touchIdText);
    }
    // Turns the last assigned id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
