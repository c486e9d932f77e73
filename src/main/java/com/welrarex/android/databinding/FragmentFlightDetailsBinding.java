package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public abstract class FragmentFlightDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout journeyContainer;

  protected FragmentFlightDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout journeyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.journeyContainer = journeyContainer;
  }

  @NonNull
  public static FragmentFlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFlightDetailsBinding>inflateInternal(inflater, R.layout.fragment_flight_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFlightDetailsBinding>inflateInternal(inflater, R.layout.fragment_flight_details, null, false, component);
  }

  public static FragmentFlightDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlightDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFlightDetailsBinding)bind(component, view, R.layout.fragment_flight_details);
  }
}
