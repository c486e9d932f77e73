package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

/**
 * Binding for the login form (layout login_form) included in account_login, in the generated view-binding form.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final LinearLayout layoutEmailError;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextView textForgetPassword;

  @NonNull
  public final Button buttonLogIn;

  @NonNull
  public final TextView signUp;

  /**
   * Private: bind is the only way in, and it returns an instance only when all eight children
   * exist.
   */
  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout textInputLayoutEmail, @NonNull TextInputEditText editTextEmail, @NonNull LinearLayout layoutEmailError, @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputEditText editTextPassword, @NonNull TextView textForgetPassword, @NonNull Button buttonLogIn, @NonNull TextView signUp) {
    this.rootView = rootView;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.editTextEmail = editTextEmail;
    this.layoutEmailError = layoutEmailError;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.editTextPassword = editTextPassword;
    this.textForgetPassword = textForgetPassword;
    this.buttonLogIn = buttonLogIn;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root gets parent's layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was missing, which the code after the block turns
    // into the message.
    missingId: {
      // Children are looked up in field order. Only the first missing one is reported, even when
      // several are absent.
      id = R.id.text_input_layout_email;
      // findChildViewById searches below rootView, not rootView itself, so fields may sit inside
      // nested layouts.
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.layout_email_error;
      LinearLayout layoutEmailError = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailError == null) {
        break missingId;
      }

      id = R.id.text_input_layout_password;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.text_forget_password;
      TextView textForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (textForgetPassword == null) {
        break missingId;
      }

      id = R.id.button_log_in;
      Button buttonLogIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogIn == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // The cast holds only while the login_form root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new LoginFormBinding((LinearLayout) rootView, textInputLayoutEmail, editTextEmail, layoutEmailError, textInputLayoutPassword, editTextPassword, textForgetPassword, buttonLogIn, signUp);
    }
    // The message carries the resource name, in the form package:id/sign_up, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
