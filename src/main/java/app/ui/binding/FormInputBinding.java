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
import androidx.databinding.f_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsA;

/**
 * Data-binding form layout. Views are resolved by ViewDataBinding from the formInput layout and
 * are not searched one by one here. The constructor only stores the twenty-nine views handed to
 * it, in parameter order.
 */
public abstract class FormInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final LinearLayoutCompat buttonRow;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView hintIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatImageView captionIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatImageView footerIcon;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final AppCompatImageView extraIcon;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final TextView trailingLabel;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final TextInputLayout remarksLayout;

  @NonNull
  public final TextView remarksText;

  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, TextView subtitleText, LinearLayout formLayout,
      TextInputEditText nameInput, TextView labelText, TextInputEditText emailInput,
      TextInputEditText phoneInput, TextInputEditText notesInput, TextInputLayout nameLayout,
      TextInputLayout emailLayout, TextInputLayout phoneLayout, LinearLayoutCompat buttonRow,
      TextView helperText, TextView summaryText, ConstraintLayout infoLayout, TextView hintText,
      AppCompatImageView hintIcon, TextView captionText, AppCompatImageView captionIcon,
      TextView footerText, AppCompatImageView footerIcon, TextView extraText,
      AppCompatImageView extraIcon, TextView trailingText, TextView trailingLabel,
      AppCompatImageView trailingIcon, ScrollView formScroll, TextInputLayout remarksLayout,
      TextView remarksText) {
    // _localFieldCount goes to ViewDataBinding, which tracks observed fields; this class keeps no
    // field state.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.formLayout = formLayout;
    this.nameInput = nameInput;
    this.labelText = labelText;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.notesInput = notesInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.phoneLayout = phoneLayout;
    this.buttonRow = buttonRow;
    this.helperText = helperText;
    this.summaryText = summaryText;
    this.infoLayout = infoLayout;
    this.hintText = hintText;
    this.hintIcon = hintIcon;
    this.captionText = captionText;
    this.captionIcon = captionIcon;
    this.footerText = footerText;
    this.footerIcon = footerIcon;
    this.extraText = extraText;
    this.extraIcon = extraIcon;
    this.trailingText = trailingText;
    this.trailingLabel = trailingLabel;
    this.trailingIcon = trailingIcon;
    this.formScroll = formScroll;
    this.remarksLayout = remarksLayout;
    this.remarksText = remarksText;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // the default component is looked up, but no component is passed on
    f_2.d();
    // A null component leaves the choice of component to ViewDataBinding.K.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The cast assumes the formInput layout yields this binding type; a layout mapped to another
    // class throws ClassCastException.
    return (FormInputBinding)ViewDataBinding.K(inflater, ResourceIdsA.formInput, parent, attachToParent, component);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View view) {
    // the default component is looked up, but no component is passed on
    f_2.d();
    return bind(view, null);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of the formInput layout, since binding is keyed by that layout id.
    return (FormInputBinding)ViewDataBinding.j(component, view, ResourceIdsA.formInput);
  }
}
