/*
 * Declares the data-binding base for the fragment_more layout: final fields for its views, five of
 * which are item sections held as nested MoreItemBinding objects, plus static factories. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with the fragment_more layout id, and
 * each bind overload goes through ViewDataBinding.bind with that same id. The overloads without a
 * component argument fill in DataBindingUtil's default component. The class is abstract, so the
 * object returned is a concrete subclass built by the data binding library and cast to this type.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;

public abstract class FragmentMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MoreItemBinding bookFlightHotelItem;

  @NonNull
  public final MoreItemBinding destinationRouteItem;

  @NonNull
  public final MoreItemBinding groupServiceItem;

  @NonNull
  public final TextView legalsTitle;

  @NonNull
  public final MoreItemBinding menuOnboardItem;

  @NonNull
  public final TextView privacyNotice;

  @NonNull
  public final MoreItemBinding promotionItem;

  @NonNull
  public final View savedCardsDivider;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final ImageView toolbarSettingsIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView userName;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The view
   * arguments are only stored, so the caller must have located them first.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, MoreItemBinding bookFlightHotelItem,
      MoreItemBinding destinationRouteItem, MoreItemBinding groupServiceItem,
      TextView legalsTitle, MoreItemBinding menuOnboardItem, TextView privacyNotice,
      MoreItemBinding promotionItem, View savedCardsDivider, Toolbar searchToolbar,
      TextView termsAndConditions, ImageView toolbarSettingsIcon, TextView toolbarTitle,
      ConstraintLayout topbar, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bookFlightHotelItem = bookFlightHotelItem;
    this.destinationRouteItem = destinationRouteItem;
    this.groupServiceItem = groupServiceItem;
    this.legalsTitle = legalsTitle;
    this.menuOnboardItem = menuOnboardItem;
    this.privacyNotice = privacyNotice;
    this.promotionItem = promotionItem;
    this.savedCardsDivider = savedCardsDivider;
    this.searchToolbar = searchToolbar;
    this.termsAndConditions = termsAndConditions;
    this.toolbarSettingsIcon = toolbarSettingsIcon;
    this.toolbarTitle = toolbarTitle;
    this.topbar = topbar;
    this.userName = userName;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so with attachToRoot true the inflated
    // views are added to root, while the returned binding still covers the fragment_more views.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached: the result is added to no parent and gets no layout params from
    // one.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  public static FragmentMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding; the layout id selects
    // which binding class is built for the view.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
