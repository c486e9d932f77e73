/*
 * Abstract data-binding holder for the fragment_sign_up layout: text inputs with their
 * TextInputLayout wrappers, five AppCompatImageView icons, several text views and containers, all
 * exposed as final fields. Its static inflate and bind overloads do no view lookup themselves.
 * They hand the layout id to ViewDataBinding, which produces the binding object for that layout,
 * and cast the result. The overloads without a component argument fall back to DataBindingUtil's
 * default component, so a caller can choose between the app-wide default and an explicit one.
 */
package app.ui.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.welrarex.android.R;

public abstract class FormInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView buttonSignUp;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final LinearLayoutCompat buttonRow;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView lengthIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatImageView lowerCaseIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatImageView digitIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final AppCompatImageView specialCharIcon;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final TextView trailingLabel;

  @NonNull
  public final AppCompatImageView upperCaseIcon;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView tocAgree;

  /**
   * Twenty-nine views follow the three base arguments and are stored one to one. Many share a
   * type, so the order in which a subclass supplies them is the only thing that keeps each view in
   * its intended field.
   */
  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, TextView buttonSignUp, LinearLayout formLayout,
      TextInputEditText inputPassword, TextView labelText, TextInputEditText inputEmail,
      TextInputEditText inputFirstName, TextInputEditText inputLastName, TextInputLayout emailLayout,
      TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, LinearLayoutCompat buttonRow,
      TextView login, TextView summaryText, ConstraintLayout infoLayout, TextView hintText,
      AppCompatImageView lengthIcon, TextView captionText, AppCompatImageView lowerCaseIcon,
      TextView footerText, AppCompatImageView digitIcon, TextView extraText,
      AppCompatImageView specialCharIcon, TextView trailingText, TextView trailingLabel,
      AppCompatImageView upperCaseIcon, ScrollView formScroll, TextInputLayout passwordLayout,
      TextView tocAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.buttonSignUp = buttonSignUp;
    this.formLayout = formLayout;
    this.inputPassword = inputPassword;
    this.labelText = labelText;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.emailLayout = emailLayout;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.buttonRow = buttonRow;
    this.login = login;
    this.summaryText = summaryText;
    this.infoLayout = infoLayout;
    this.hintText = hintText;
    this.lengthIcon = lengthIcon;
    this.captionText = captionText;
    this.lowerCaseIcon = lowerCaseIcon;
    this.footerText = footerText;
    this.digitIcon = digitIcon;
    this.extraText = extraText;
    this.specialCharIcon = specialCharIcon;
    this.trailingText = trailingText;
    this.trailingLabel = trailingLabel;
    this.upperCaseIcon = upperCaseIcon;
    this.formScroll = formScroll;
    this.passwordLayout = passwordLayout;
    this.tocAgree = tocAgree;
  }

  /**
   * Meant for callers that have not set a component of their own.
   * DataBindingUtil.getDefaultComponent returns null unless one was registered with
   * setDefaultComponent, and null is accepted by the overload below.
   */
  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // the default component is looked up and passed on
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null. inflateInternal inflates the layout and resolves the binding class
   * registered for that layout id. attachToParent is passed through, so the framework rather than
   * this class decides whether the view is added to parent.
   */
  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if the binding resolved for this layout id is not a
    // FormInputBinding.
    return (FormInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sign_up, parent, attachToParent, component);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View view) {
    // the default component is looked up and passed on
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated instead of inflating one. The view is expected to be the
   * root of the fragment_sign_up layout, because the framework resolves the binding from that
   * layout id.
   */
  @NonNull
  public static FormInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (FormInputBinding)ViewDataBinding.bind(component, view, R.layout.fragment_sign_up);
  }
}
