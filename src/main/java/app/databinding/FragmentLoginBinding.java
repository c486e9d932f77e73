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
import com.welrarex.android.databinding.IncludeDialogTitlebarBinding;

/**
 * Binding for the login dialog (layout account_login): its title bar and login form, in the generated view-binding form.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeDialogTitlebarBinding dialogHeader;

  @NonNull
  public final LoginFormBinding loginForm;

  /**
   * Private: instances come only from bind, after every required child has been found.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull IncludeDialogTitlebarBinding dialogHeader, @NonNull LoginFormBinding loginForm) {
    this.rootView = rootView;
    this.dialogHeader = dialogHeader;
    this.loginForm = loginForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the root gets parent's layout params without
    // being added. It is added by hand below.
    View root = inflater.inflate(R.layout.account_login, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so a break leaves the name of the first missing
    // one for the message.
    missingId: {
      id = R.id.dialog_header;
      View dialogHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderView == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding dialogHeader = IncludeDialogTitlebarBinding.bind(dialogHeaderView);

      id = R.id.login_form;
      View loginFormView = ViewBindings.findChildViewById(rootView, id);
      if (loginFormView == null) {
        break missingId;
      }
      LoginFormBinding loginForm = LoginFormBinding.bind(loginFormView);

      // The cast holds only while the account_login root is a LinearLayout. Any other root type
      // throws ClassCastException.
      return new FragmentLoginBinding((LinearLayout) rootView, dialogHeader, loginForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
