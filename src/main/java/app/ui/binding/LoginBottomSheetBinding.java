package app.ui.binding;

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
import com.welrarex.android.databinding.IncludeDialogTitlebarBsBinding;

/**
 * Binding for the login bottom sheet (layout login_bottom_sheet), in the generated view-binding form.
 */
public final class LoginBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeDialogTitlebarBsBinding toolbarInclude;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextInputLayout textInputLayoutLogin;

  @NonNull
  public final TextInputEditText fieldUsername;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputEditText fieldPassword;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final Button buttonLogIn;

  @NonNull
  public final TextView signUp;

  private LoginBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull IncludeDialogTitlebarBsBinding toolbarInclude, @NonNull TextView caption, @NonNull TextView errorLabel, @NonNull TextInputLayout textInputLayoutLogin, @NonNull TextInputEditText fieldUsername, @NonNull TextView hint, @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputEditText fieldPassword, @NonNull TextView footerLabel, @NonNull LinearLayout row2, @NonNull Button buttonLogIn, @NonNull TextView signUp) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.caption = caption;
    this.errorLabel = errorLabel;
    this.textInputLayoutLogin = textInputLayoutLogin;
    this.fieldUsername = fieldUsername;
    this.hint = hint;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.fieldPassword = fieldPassword;
    this.footerLabel = footerLabel;
    this.row2 = row2;
    this.buttonLogIn = buttonLogIn;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.login_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it runs, so a break leaves id on the first missing view and
    // the message names that one.
    missingId: {
      id = R.id.toolbar_include;
      View toolbarIncludeView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIncludeView == null) {
        break missingId;
      }
      // The include is reached through its own binding, so its views are read via toolbarInclude
      // rather than looked up here.
      IncludeDialogTitlebarBsBinding toolbarInclude = IncludeDialogTitlebarBsBinding.bind(toolbarIncludeView);

      // The lookups run in a fixed order and the first missing id wins; reordering changes which
      // id an error reports, not whether binding succeeds.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.text_input_layout_login;
      TextInputLayout textInputLayoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutLogin == null) {
        break missingId;
      }

      id = R.id.field_username;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException, not the missing-view error.
      TextInputEditText fieldUsername = ViewBindings.findChildViewById(rootView, id);
      if (fieldUsername == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.text_input_layout_password;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.field_password;
      TextInputEditText fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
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

      // The layout's root must be a LinearLayout for this cast.
      return new LoginBottomSheetBinding((LinearLayout) rootView, toolbarInclude, caption, errorLabel, textInputLayoutLogin, fieldUsername, hint, textInputLayoutPassword, fieldPassword, footerLabel, row2, buttonLogIn, signUp);
    }
    // Reached only through a break. For example, if hint is missing while the five lookups before
    // it succeed, the message names hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
