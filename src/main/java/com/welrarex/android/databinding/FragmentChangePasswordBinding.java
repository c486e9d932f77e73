/*
 * Binds the fragment_change_password layout, a RelativeLayout root that holds a title bar included
 * from another layout, four text input fields (current, new and confirm password, and a code) each
 * paired with a TextInputLayout, four password requirement labels, an email-sent info text,
 * containers and a button. Both inflate overloads end in bind, which resolves all nineteen
 * required children in one fixed sequence and wraps the found title bar view in an
 * IncludeDialogTitlebarBinding. A holder is created only when every view exists and the root is a
 * RelativeLayout; otherwise bind throws before any instance exists.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

/**
 * The public final fields are set once by the private constructor and never reassigned, so each
 * holder stays tied to the view tree it was bound from, and callers read the views directly.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton changePasswordButton;

  @NonNull
  public final LinearLayout changePasswordButtonLayout;

  /**
   * This field holds the nested binding for the included title bar, not a raw view, so callers
   * reach the title bar's own children through it.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding changePasswordTitleBar;

  @NonNull
  public final LinearLayout checkEmailContainer;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final TextInputEditText fieldCode;

  @NonNull
  public final TextInputEditText fieldConfirmPassword;

  @NonNull
  public final TextInputEditText fieldCurrentPassword;

  @NonNull
  public final TextInputEditText fieldNewPassword;

  @NonNull
  public final TextView textEmailSentInfo;

  @NonNull
  public final TextInputLayout textInputLayoutCode;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmPassword;

  @NonNull
  public final TextInputLayout textInputLayoutCurrentPassword;

  @NonNull
  public final TextInputLayout textInputLayoutNewPassword;

  /**
   * The four requirement labels are ordered alphabetically by name (Four, One, Three, Two), not
   * numerically. The fields, the constructor parameters and bind all follow that order, so a new
   * view must be slotted in the same way in all three places.
   */
  @NonNull
  public final AppCompatTextView textViewPasswordRequirementFour;

  @NonNull
  public final AppCompatTextView textViewPasswordRequirementOne;

  @NonNull
  public final AppCompatTextView textViewPasswordRequirementThree;

  @NonNull
  public final AppCompatTextView textViewPasswordRequirementTwo;

  /**
   * The constructor is private so that instances come only from bind, which checks every argument
   * first. Many arguments share a type and are passed by position, so swapping two of the same
   * type still compiles.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton changePasswordButton,
      @NonNull LinearLayout changePasswordButtonLayout,
      @NonNull IncludeDialogTitlebarBinding changePasswordTitleBar,
      @NonNull LinearLayout checkEmailContainer, @NonNull LinearLayout containerBottom,
      @NonNull LinearLayout containerTop, @NonNull TextInputEditText fieldCode,
      @NonNull TextInputEditText fieldConfirmPassword,
      @NonNull TextInputEditText fieldCurrentPassword, @NonNull TextInputEditText fieldNewPassword,
      @NonNull TextView textEmailSentInfo, @NonNull TextInputLayout textInputLayoutCode,
      @NonNull TextInputLayout textInputLayoutConfirmPassword,
      @NonNull TextInputLayout textInputLayoutCurrentPassword,
      @NonNull TextInputLayout textInputLayoutNewPassword,
      @NonNull AppCompatTextView textViewPasswordRequirementFour,
      @NonNull AppCompatTextView textViewPasswordRequirementOne,
      @NonNull AppCompatTextView textViewPasswordRequirementThree,
      @NonNull AppCompatTextView textViewPasswordRequirementTwo) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordButtonLayout = changePasswordButtonLayout;
    this.changePasswordTitleBar = changePasswordTitleBar;
    this.checkEmailContainer = checkEmailContainer;
    this.containerBottom = containerBottom;
    this.containerTop = containerTop;
    this.fieldCode = fieldCode;
    this.fieldConfirmPassword = fieldConfirmPassword;
    this.fieldCurrentPassword = fieldCurrentPassword;
    this.fieldNewPassword = fieldNewPassword;
    this.textEmailSentInfo = textEmailSentInfo;
    this.textInputLayoutCode = textInputLayoutCode;
    this.textInputLayoutConfirmPassword = textInputLayoutConfirmPassword;
    this.textInputLayoutCurrentPassword = textInputLayoutCurrentPassword;
    this.textInputLayoutNewPassword = textInputLayoutNewPassword;
    this.textViewPasswordRequirementFour = textViewPasswordRequirementFour;
    this.textViewPasswordRequirementOne = textViewPasswordRequirementOne;
    this.textViewPasswordRequirementThree = textViewPasswordRequirementThree;
    this.textViewPasswordRequirementTwo = textViewPasswordRequirementTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; addView does it afterwards so that bind gets this
    // layout's root and not parent. An attachToParent of true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so breaking out on the first null leaves id naming
    // that view, and the views after it are not searched.
    missingId: {
      id = R.id.change_password_button;
      AppCompatButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.change_password_button_layout;
      LinearLayout changePasswordButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButtonLayout == null) {
        break missingId;
      }

      id = R.id.change_password_title_bar;
      // The title bar is looked up as a plain View because the included layout decides its root
      // type. The null check runs before IncludeDialogTitlebarBinding.bind, so the nested binding
      // is built only from a view that was found.
      View changePasswordTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTitleBar == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding binding_changePasswordTitleBar = IncludeDialogTitlebarBinding.bind(changePasswordTitleBar);

      id = R.id.check_email_container;
      LinearLayout checkEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailContainer == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_top;
      LinearLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.field_code;
      TextInputEditText fieldCode = ViewBindings.findChildViewById(rootView, id);
      if (fieldCode == null) {
        break missingId;
      }

      id = R.id.field_confirm_password;
      TextInputEditText fieldConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldConfirmPassword == null) {
        break missingId;
      }

      id = R.id.field_current_password;
      TextInputEditText fieldCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldCurrentPassword == null) {
        break missingId;
      }

      id = R.id.field_new_password;
      TextInputEditText fieldNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldNewPassword == null) {
        break missingId;
      }

      id = R.id.text_email_sent_info;
      TextView textEmailSentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEmailSentInfo == null) {
        break missingId;
      }

      id = R.id.text_input_layout_code;
      TextInputLayout textInputLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCode == null) {
        break missingId;
      }

      id = R.id.text_input_layout_confirm_password;
      TextInputLayout textInputLayoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.text_input_layout_current_password;
      TextInputLayout textInputLayoutCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrentPassword == null) {
        break missingId;
      }

      id = R.id.text_input_layout_new_password;
      TextInputLayout textInputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.text_view_password_requirement_four;
      AppCompatTextView textViewPasswordRequirementFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordRequirementFour == null) {
        break missingId;
      }

      id = R.id.text_view_password_requirement_one;
      AppCompatTextView textViewPasswordRequirementOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordRequirementOne == null) {
        break missingId;
      }

      id = R.id.text_view_password_requirement_three;
      AppCompatTextView textViewPasswordRequirementThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordRequirementThree == null) {
        break missingId;
      }

      id = R.id.text_view_password_requirement_two;
      AppCompatTextView textViewPasswordRequirementTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPasswordRequirementTwo == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nineteen views are found, so a root of another
      // type fails here with ClassCastException and not with the missing-view exception.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, changePasswordButton,
          changePasswordButtonLayout, binding_changePasswordTitleBar, checkEmailContainer,
          containerBottom, containerTop, fieldCode, fieldConfirmPassword, fieldCurrentPassword,
          fieldNewPassword, textEmailSentInfo, textInputLayoutCode, textInputLayoutConfirmPassword,
          textInputLayoutCurrentPassword, textInputLayoutNewPassword,
          textViewPasswordRequirementFour, textViewPasswordRequirementOne,
          textViewPasswordRequirementThree, textViewPasswordRequirementTwo);
    }
    // Example: if every view up to text_input_layout_new_password is found but
    // text_view_password_requirement_four is not, the break at its check leaves id equal to
    // R.id.text_view_password_requirement_four. The message then ends with that resource's full
    // name, and the last three requirement lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException even though nothing was dereferenced,
    // so callers that handle this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
