/*
 * Data-binding base type for the links_modal layout, holding its cancel button and three text
 * views. The class is abstract: the inflate and bind methods pass R.layout.links_modal to
 * ViewDataBinding's static helpers, which build the instance and return it. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent(); the overloads that take an
 * explicit component are deprecated.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class LinksModalBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatTextView privacyNotice;

  @NonNull
  public final AppCompatTextView termsAndConditions;

  @NonNull
  public final AppCompatTextView transportationContract;

  /**
   * Protected, so only subclasses call it. The binding component, root view and local field count
   * are handed to ViewDataBinding, which owns them; this class only keeps the four view
   * references.
   */
  protected LinksModalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton cancelButton, AppCompatTextView privacyNotice,
      AppCompatTextView termsAndConditions, AppCompatTextView transportationContract) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.privacyNotice = privacyNotice;
    this.termsAndConditions = termsAndConditions;
    this.transportationContract = transportationContract;
  }

  @NonNull
  public static LinksModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, which may be null if none was set, and forwards the
    // call to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinksModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the generic helper return LinksModalBinding without a cast
    // at this call site.
    return ViewDataBinding.<LinksModalBinding>inflateInternal(inflater, R.layout.links_modal, root, attachToRoot, component);
  }

  @NonNull
  public static LinksModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinksModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached view with no parent layout params.
    return ViewDataBinding.<LinksModalBinding>inflateInternal(inflater, R.layout.links_modal, null, false, component);
  }

  /**
   * Unlike the inflate methods, this has no NonNull annotation on its return type.
   */
  public static LinksModalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinksModalBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's inherited static bind with the layout ID and casts the result to
    // this type.
    return (LinksModalBinding)bind(component, view, R.layout.links_modal);
  }
}
