/*
 * Declares the data-binding type for the visa resident info fragment layout, holding its header
 * separator, an included title-bar binding, three images and a message text. Each static inflate
 * and bind overload resolves through the data binding library by this layout's id, and the
 * overloads without a component argument pass DataBindingUtil's default component. Being abstract,
 * the type lets callers keep a reference independent of the concrete subclass that fills these
 * fields.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class VisaResidentInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View headerSeparator;

  /**
   * Holds the included title bar's own binding object rather than its root view.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final ImageView residentImg;

  @NonNull
  public final ImageView visaImgOne;

  @NonNull
  public final ImageView visaImgTwo;

  @NonNull
  public final TextView visaResidentMessage;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks.
   */
  protected VisaResidentInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerSeparator, IncludeDialogTitlebarBinding include, ImageView residentImg,
      ImageView visaImgOne, ImageView visaImgTwo, TextView visaResidentMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerSeparator = headerSeparator;
    this.include = include;
    this.residentImg = residentImg;
    this.visaImgOne = visaImgOne;
    this.visaImgTwo = visaImgTwo;
    this.visaResidentMessage = visaResidentMessage;
  }

  @NonNull
  public static VisaResidentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the component-taking overload defines the actual
    // behavior.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VisaResidentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding attached to it;
    // attachToRoot is passed through rather than handled here.
    return ViewDataBinding.<VisaResidentInfoFragmentBinding>inflateInternal(inflater, R.layout.visa_resident_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VisaResidentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VisaResidentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<VisaResidentInfoFragmentBinding>inflateInternal(inflater, R.layout.visa_resident_info_fragment, null, false, component);
  }

  @NonNull
  public static VisaResidentInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VisaResidentInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from the layout id, and the cast assumes that id maps to
    // this type.
    return (VisaResidentInfoFragmentBinding)bind(component, view, R.layout.visa_resident_info_fragment);
  }
}
