/*
 * Declares the data-binding class for the check_in_validation_modal layout, with two buttons and
 * five text views as fields filled through the protected constructor. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() in its
 * place.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class CheckInValidationModalBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton backHomeBtn;

  @NonNull
  public final AppCompatButton continueBtn;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView reachAgentText;

  @NonNull
  public final TextView seeDetails;

  @NonNull
  public final TextView validityDesc;

  /**
   * The first three arguments go unchanged to ViewDataBinding. It keeps the root view and sizes
   * its tracking of observable fields by _localFieldCount. The remaining arguments are stored as
   * the public views.
   */
  protected CheckInValidationModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton backHomeBtn, AppCompatButton continueBtn, TextView continueText,
      TextView headerText, TextView reachAgentText, TextView seeDetails, TextView validityDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backHomeBtn = backHomeBtn;
    this.continueBtn = continueBtn;
    this.continueText = continueText;
    this.headerText = headerText;
    this.reachAgentText = reachAgentText;
    this.seeDetails = seeDetails;
    this.validityDesc = validityDesc;
  }

  @NonNull
  public static CheckInValidationModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckInValidationModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the data-binding library with the layout id. The returned object is
    // therefore the binding the library produces for this layout, not a direct instance of this
    // abstract class.
    return ViewDataBinding.<CheckInValidationModalBinding>inflateInternal(inflater, R.layout.check_in_validation_modal, root, attachToRoot, component);
  }

  @NonNull
  public static CheckInValidationModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckInValidationModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckInValidationModalBinding>inflateInternal(inflater, R.layout.check_in_validation_modal, null, false, component);
  }

  @NonNull
  public static CheckInValidationModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckInValidationModalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for the given layout id, and the cast
    // relies on that id being this class's layout.
    return (CheckInValidationModalBinding)bind(component, view, R.layout.check_in_validation_modal);
  }
}
