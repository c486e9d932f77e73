/*
 * Declares the data-binding base for the passenger details panel. It holds 24 final view
 * references and one bindable flag, mMaleSelected. The flag's setter is abstract, so a concrete
 * subclass decides how the flag reaches the views, while getMaleSelected reads the stored field.
 * The static inflate and bind methods send all work to ViewDataBinding. The overloads without a
 * component fill in DataBindingUtil's default component and call the component-taking forms.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.payment.view.HeaderView;

/**
 * Abstract because the binding logic for the layout lives in a subclass. Callers get instances
 * only through the static inflate and bind methods.
 */
public abstract class PassengerPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton femaleGender;

  @NonNull
  public final TextInputLayout inputLayoutPaxDob;

  @NonNull
  public final TextInputLayout inputLayoutPaxFirst;

  @NonNull
  public final ConstraintLayout inputLayoutPaxGender;

  @NonNull
  public final TextInputLayout inputLayoutPaxLast;

  @NonNull
  public final TextInputLayout inputLayoutPaxNationality;

  @NonNull
  public final TextInputLayout inputLayoutPaxTravelingWith;

  @NonNull
  public final TextInputEditText inputPaxDob;

  @NonNull
  public final TextInputEditText inputPaxFirst;

  @NonNull
  public final LinearLayout inputPaxGender;

  @NonNull
  public final TextInputEditText inputPaxLast;

  @NonNull
  public final TextInputEditText inputPaxNationality;

  @NonNull
  public final TextInputEditText inputPaxTravelingWith;

  @NonNull
  public final LinearLayoutCompat linFirstLast;

  @NonNull
  public final AppCompatButton maleGender;

  @NonNull
  public final AppCompatTextView passengerAddonDetails;

  @NonNull
  public final AppCompatTextView passengerAddonPrice;

  @NonNull
  public final ConstraintLayout passengerPanelContent;

  @NonNull
  public final ConstraintLayout passengerPanelMainLayout;

  @NonNull
  public final ImageView paxAddonCheckbox;

  @NonNull
  public final ConstraintLayout paxAddonContainer;

  @NonNull
  public final ImageView paxAddonIcon;

  @NonNull
  public final TextView paxAddonText;

  @NonNull
  public final HeaderView paxPanelHeaderView;

  /**
   * Marked bindable so it takes part in data binding as a property. Subclasses write it in
   * setMaleSelected, and getMaleSelected returns the last value written.
   */
  @Bindable
  protected boolean mMaleSelected;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding. The view arguments are stored in the order given, so a subclass must pass
   * them in this exact order.
   */
  protected PassengerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton femaleGender, TextInputLayout inputLayoutPaxDob,
      TextInputLayout inputLayoutPaxFirst, ConstraintLayout inputLayoutPaxGender,
      TextInputLayout inputLayoutPaxLast, TextInputLayout inputLayoutPaxNationality,
      TextInputLayout inputLayoutPaxTravelingWith, TextInputEditText inputPaxDob,
      TextInputEditText inputPaxFirst, LinearLayout inputPaxGender, TextInputEditText inputPaxLast,
      TextInputEditText inputPaxNationality, TextInputEditText inputPaxTravelingWith,
      LinearLayoutCompat linFirstLast, AppCompatButton maleGender,
      AppCompatTextView passengerAddonDetails, AppCompatTextView passengerAddonPrice,
      ConstraintLayout passengerPanelContent, ConstraintLayout passengerPanelMainLayout,
      ImageView paxAddonCheckbox, ConstraintLayout paxAddonContainer, ImageView paxAddonIcon,
      TextView paxAddonText, HeaderView paxPanelHeaderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleGender = femaleGender;
    this.inputLayoutPaxDob = inputLayoutPaxDob;
    this.inputLayoutPaxFirst = inputLayoutPaxFirst;
    this.inputLayoutPaxGender = inputLayoutPaxGender;
    this.inputLayoutPaxLast = inputLayoutPaxLast;
    this.inputLayoutPaxNationality = inputLayoutPaxNationality;
    this.inputLayoutPaxTravelingWith = inputLayoutPaxTravelingWith;
    this.inputPaxDob = inputPaxDob;
    this.inputPaxFirst = inputPaxFirst;
    this.inputPaxGender = inputPaxGender;
    this.inputPaxLast = inputPaxLast;
    this.inputPaxNationality = inputPaxNationality;
    this.inputPaxTravelingWith = inputPaxTravelingWith;
    this.linFirstLast = linFirstLast;
    this.maleGender = maleGender;
    this.passengerAddonDetails = passengerAddonDetails;
    this.passengerAddonPrice = passengerAddonPrice;
    this.passengerPanelContent = passengerPanelContent;
    this.passengerPanelMainLayout = passengerPanelMainLayout;
    this.paxAddonCheckbox = paxAddonCheckbox;
    this.paxAddonContainer = paxAddonContainer;
    this.paxAddonIcon = paxAddonIcon;
    this.paxAddonText = paxAddonText;
    this.paxPanelHeaderView = paxPanelHeaderView;
  }

  /**
   * A subclass's implementation determines whether setting the flag stores it, notifies observers
   * or schedules a rebind.
   */
  public abstract void setMaleSelected(boolean maleSelected);

  public boolean getMaleSelected() {
    return mMaleSelected;
  }

  @NonNull
  public static PassengerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the component set app-wide through DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PassengerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the passenger panel layout and creates the matching binding
    // instance. Whether it attaches to parent follows attachToParent.
    return ViewDataBinding.<PassengerPanelBinding>inflateInternal(inflater, R.layout.passenger_panel, parent, attachToParent, component);
  }

  @NonNull
  public static PassengerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned panel is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PassengerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the panel detached, with no container layout params.
    return ViewDataBinding.<PassengerPanelBinding>inflateInternal(inflater, R.layout.passenger_panel, null, false, component);
  }

  public static PassengerPanelBinding bind(@NonNull View view) {
    // Not marked NonNull, unlike the inflate methods, so callers should not assume a result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PassengerPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of the passenger panel layout on this view and casts
    // the result to this abstract type.
    return (PassengerPanelBinding)bind(component, view, R.layout.passenger_panel);
  }
}
