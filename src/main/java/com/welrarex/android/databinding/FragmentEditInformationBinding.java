/*
 * Declares the data-binding holder for fragment_edit_information: public view references plus a
 * bindable maleSelected flag whose setter is left abstract for a concrete subclass. The static
 * inflate and bind overloads create instances through ViewDataBinding's inflation and binding
 * calls. They use DataBindingUtil's default component unless the deprecated overloads are given
 * one explicitly. The contact and passport panels may be null, so callers must check them before
 * use, while the other views are annotated non-null.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class FragmentEditInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactDocTitle;

  @NonNull
  public final TextView editAddContact;

  @NonNull
  public final TextView editAddTravelDoc;

  @NonNull
  public final TextView editDeleteProfile;

  /**
   * This field is nullable because the concrete constructor passes null when this panel's view is
   * absent from the bound tree; check it before use.
   */
  @Nullable
  public final PaymentPanelContactBinding editProfileContactPanel;

  @Nullable
  public final EditTravelDocumentsPanelBinding editProfilePassportPanel;

  @NonNull
  public final PassengerPanelBinding profileContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the backing value for getMaleSelected. The subclass setter writes it together with a
   * dirty bit and a rebind request, so a direct write skips the rebind.
   */
  @Bindable
  protected boolean mMaleSelected;

  protected FragmentEditInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactDocTitle, TextView editAddContact, TextView editAddTravelDoc,
      TextView editDeleteProfile, PaymentPanelContactBinding editProfileContactPanel,
      EditTravelDocumentsPanelBinding editProfilePassportPanel,
      PassengerPanelBinding profileContainer, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDocTitle = contactDocTitle;
    this.editAddContact = editAddContact;
    this.editAddTravelDoc = editAddTravelDoc;
    this.editDeleteProfile = editDeleteProfile;
    this.editProfileContactPanel = editProfileContactPanel;
    this.editProfilePassportPanel = editProfilePassportPanel;
    this.profileContainer = profileContainer;
    this.scrollView = scrollView;
  }

  public abstract void setMaleSelected(boolean maleSelected);

  public boolean getMaleSelected() {
    return mMaleSelected;
  }

  @NonNull
  public static FragmentEditInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditInformationBinding>inflateInternal(inflater, R.layout.fragment_edit_information, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditInformationBinding>inflateInternal(inflater, R.layout.fragment_edit_information, null, false, component);
  }

  public static FragmentEditInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this abstract type after ViewDataBinding binds the view against
    // R.layout.fragment_edit_information with the given component.
    return (FragmentEditInformationBinding)bind(component, view, R.layout.fragment_edit_information);
  }
}
