/*
 * Abstract data-binding base for the login form layout. It holds final references to the username
 * and password fields, their input layouts and error labels, the action texts, the rows and a
 * nested toolbar binding. Its static inflate and bind methods go through ViewDataBinding with the
 * login layout id, and the library supplies the concrete subclass, which collects the views and
 * passes them to the protected constructor. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

/**
 * Callers reach the views through the public fields; each one is assigned once in the constructor
 * and never reassigned.
 */
public abstract class ContentFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final TextInputLayout textInputLayoutLogin;

  @NonNull
  public final TextInputEditText fieldUsername;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputEditText fieldPassword;

  @NonNull
  public final TextView subtitle;

  /**
   * toolbarInclude is the binding of an included layout, not a plain view, so its own fields give
   * access to the toolbar's children.
   */
  @NonNull
  public final DetailsBinding toolbarInclude;

  @NonNull
  public final TextView buttonLogIn;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView textPasswordError;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final TextView textForgetPassword;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView textUsernameError;

  /**
   * The parameters come in a different order from the field declarations, so a subclass must match
   * this signature by position; swapping two arguments of the same type, such as errorLabel and
   * subtitle, would compile but bind the wrong views.
   */
  protected ContentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption, TextView errorLabel, TextView subtitle, TextInputEditText fieldPassword,
      TextInputEditText fieldUsername, TextView buttonLogIn, LinearLayout row2, LinearLayout row1,
      DetailsBinding toolbarInclude, TextView signUp, TextView textPasswordError,
      TextView textForgetPassword, LinearLayout buttonRow, TextView buttonSkip,
      TextInputLayout textInputLayoutLogin, TextInputLayout textInputLayoutPassword, TextView textUsernameError) {
    // _localFieldCount tells the base class how many observable slots to track for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.textInputLayoutLogin = textInputLayoutLogin;
    this.fieldUsername = fieldUsername;
    this.errorLabel = errorLabel;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.fieldPassword = fieldPassword;
    this.subtitle = subtitle;
    this.toolbarInclude = toolbarInclude;
    this.buttonLogIn = buttonLogIn;
    this.signUp = signUp;
    this.textPasswordError = textPasswordError;
    this.row2 = row2;
    this.row1 = row1;
    this.textForgetPassword = textForgetPassword;
    this.buttonSkip = buttonSkip;
    this.buttonRow = buttonRow;
    this.textUsernameError = textUsernameError;
  }

  @NonNull
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is fetched and passed on.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the login layout and attaches it to parent when attachToParent is
    // true; the cast relies on that layout id mapping to a subclass of this type.
    return (ContentFormBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login,
        parent, attachToParent, component);
  }

  @NonNull
  public static ContentFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ContentFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the login layout id resolving to a binding class that extends this type.
    return (ContentFormBinding) ViewDataBinding.bind(component, view, R.layout.fragment_login);
  }
}
