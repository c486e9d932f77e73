/*
 * Binds the views of the fragment_sign_up layout to 26 typed public fields under a
 * ConstraintLayout root. Each inflate overload builds the view tree and hands it to bind, which
 * looks up each required id in a fixed order and passes the results to the private constructor.
 * Unlike layouts with includes, every field here is a direct view reference, with no nested
 * binding. If any lookup returns null, bind stops at once and throws a NullPointerException naming
 * the first missing id's resource, so no partly filled instance is ever returned.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bulletList;

  /**
   * Typed as TextView, so callers see only the TextView API on it, not a button class.
   */
  @NonNull
  public final TextView buttonSignUp;

  @NonNull
  public final LinearLayout contactPanelContainer;

  @NonNull
  public final TextInputEditText fieldPassword;

  @NonNull
  public final TextView haveAccount;

  /**
   * Each contact and name entry is exposed twice: the TextInputEditText for its text, and the
   * matching TextInputLayout further down as a separate field found by its own id.
   */
  @NonNull
  public final TextInputEditText inputContactEmail;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputLayout inputLayoutContactEmail;

  @NonNull
  public final TextInputLayout inputLayoutFirstName;

  @NonNull
  public final TextInputLayout inputLayoutLastName;

  @NonNull
  public final LinearLayoutCompat linearFirstLastName;

  @NonNull
  public final TextView login;

  @NonNull
  public final ConstraintLayout panelContactContent;

  /**
   * Each password_* TextView has a companion *_check AppCompatImageView field, and bind looks up
   * each pair back to back.
   */
  @NonNull
  public final TextView passwordEight;

  @NonNull
  public final AppCompatImageView passwordEightCheck;

  @NonNull
  public final TextView passwordNumber;

  @NonNull
  public final AppCompatImageView passwordNumberCheck;

  @NonNull
  public final TextView passwordSpecial;

  @NonNull
  public final AppCompatImageView passwordSpecialCheck;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView passwordUpper;

  @NonNull
  public final AppCompatImageView passwordUpperCheck;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView tocAgree;

  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bulletList,
      @NonNull TextView buttonSignUp, @NonNull LinearLayout contactPanelContainer,
      @NonNull TextInputEditText fieldPassword, @NonNull TextView haveAccount,
      @NonNull TextInputEditText inputContactEmail, @NonNull TextInputEditText inputFirstName,
      @NonNull TextInputEditText inputLastName, @NonNull TextInputLayout inputLayoutContactEmail,
      @NonNull TextInputLayout inputLayoutFirstName, @NonNull TextInputLayout inputLayoutLastName,
      @NonNull LinearLayoutCompat linearFirstLastName, @NonNull TextView login,
      @NonNull ConstraintLayout panelContactContent, @NonNull TextView passwordEight,
      @NonNull AppCompatImageView passwordEightCheck, @NonNull TextView passwordNumber,
      @NonNull AppCompatImageView passwordNumberCheck, @NonNull TextView passwordSpecial,
      @NonNull AppCompatImageView passwordSpecialCheck, @NonNull TextView passwordTitle,
      @NonNull TextView passwordUpper, @NonNull AppCompatImageView passwordUpperCheck,
      @NonNull ScrollView scrollView, @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextView tocAgree) {
    this.rootView = rootView;
    this.bulletList = bulletList;
    this.buttonSignUp = buttonSignUp;
    this.contactPanelContainer = contactPanelContainer;
    this.fieldPassword = fieldPassword;
    this.haveAccount = haveAccount;
    this.inputContactEmail = inputContactEmail;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputLayoutContactEmail = inputLayoutContactEmail;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.linearFirstLastName = linearFirstLastName;
    this.login = login;
    this.panelContactContent = panelContactContent;
    this.passwordEight = passwordEight;
    this.passwordEightCheck = passwordEightCheck;
    this.passwordNumber = passwordNumber;
    this.passwordNumberCheck = passwordNumberCheck;
    this.passwordSpecial = passwordSpecial;
    this.passwordSpecialCheck = passwordSpecialCheck;
    this.passwordTitle = passwordTitle;
    this.passwordUpper = passwordUpper;
    this.passwordUpperCheck = passwordUpperCheck;
    this.scrollView = scrollView;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.tocAgree = tocAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing parent only so LayoutInflater can build layout params from
    // it. attachToParent true therefore needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds every id below, whether or not one of the inflate overloads
   * built it.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing; only the first is
      // named. For example, if password_number_check and toc_agree are both absent, the seventeen
      // lookups before password_number_check succeed, id stops at R.id.password_number_check, and
      // toc_agree is never checked.
      id = R.id.bullet_list;
      TextView bulletList = ViewBindings.findChildViewById(rootView, id);
      if (bulletList == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      TextView buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.contact_panel_container;
      LinearLayout contactPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactPanelContainer == null) {
        break missingId;
      }

      id = R.id.field_password;
      TextInputEditText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.have_account;
      TextView haveAccount = ViewBindings.findChildViewById(rootView, id);
      if (haveAccount == null) {
        break missingId;
      }

      id = R.id.input_contact_email;
      TextInputEditText inputContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputContactEmail == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_layout_contact_email;
      TextInputLayout inputLayoutContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutContactEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_first_name;
      TextInputLayout inputLayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstName == null) {
        break missingId;
      }

      id = R.id.input_layout_last_name;
      TextInputLayout inputLayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastName == null) {
        break missingId;
      }

      id = R.id.linear_first_last_name;
      LinearLayoutCompat linearFirstLastName = ViewBindings.findChildViewById(rootView, id);
      if (linearFirstLastName == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.panel_contact_content;
      ConstraintLayout panelContactContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContactContent == null) {
        break missingId;
      }

      id = R.id.password_eight;
      TextView passwordEight = ViewBindings.findChildViewById(rootView, id);
      if (passwordEight == null) {
        break missingId;
      }

      id = R.id.password_eight_check;
      AppCompatImageView passwordEightCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordEightCheck == null) {
        break missingId;
      }

      id = R.id.password_number;
      TextView passwordNumber = ViewBindings.findChildViewById(rootView, id);
      if (passwordNumber == null) {
        break missingId;
      }

      id = R.id.password_number_check;
      AppCompatImageView passwordNumberCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordNumberCheck == null) {
        break missingId;
      }

      id = R.id.password_special;
      TextView passwordSpecial = ViewBindings.findChildViewById(rootView, id);
      if (passwordSpecial == null) {
        break missingId;
      }

      id = R.id.password_special_check;
      AppCompatImageView passwordSpecialCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordSpecialCheck == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.password_upper;
      TextView passwordUpper = ViewBindings.findChildViewById(rootView, id);
      if (passwordUpper == null) {
        break missingId;
      }

      id = R.id.password_upper_check;
      AppCompatImageView passwordUpperCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordUpperCheck == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_input_layout_password;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.toc_agree;
      TextView tocAgree = ViewBindings.findChildViewById(rootView, id);
      if (tocAgree == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even though every lookup succeeded.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, bulletList, buttonSignUp,
          contactPanelContainer, fieldPassword, haveAccount, inputContactEmail, inputFirstName,
          inputLastName, inputLayoutContactEmail, inputLayoutFirstName, inputLayoutLastName,
          linearFirstLastName, login, panelContactContent, passwordEight, passwordEightCheck,
          passwordNumber, passwordNumberCheck, passwordSpecial, passwordSpecialCheck, passwordTitle,
          passwordUpper, passwordUpperCheck, scrollView, textInputLayoutPassword, tocAgree);
    }
    // Reached only through a break. getResourceName converts the stored int id into its resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
