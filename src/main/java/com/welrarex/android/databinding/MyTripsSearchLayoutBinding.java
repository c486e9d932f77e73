/*
 * Gives typed, final references to the views of the my_trips_search_layout resource, plus one
 * bindable boolean, on top of the data binding library's ViewDataBinding. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent(). The class is abstract, so the object returned is an
 * instance of a subclass that supplies setIsUpcoming, while callers read views through the public
 * fields and the flag through getIsUpcoming.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

/**
 * Abstract only because setIsUpcoming has no body here; all views arrive ready-made through the
 * constructor, so this class does no view lookup of its own.
 */
public abstract class MyTripsSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView bookingsScrollview;

  @NonNull
  public final TextView checkDetails;

  @NonNull
  public final TextView flownTabPageTitle;

  @NonNull
  public final RecyclerView flownTabpageList;

  @NonNull
  public final TextInputEditText inputBookingNumber;

  @NonNull
  public final TextInputEditText inputLastname;

  @NonNull
  public final TextInputLayout inputLayoutBookingNumber;

  @NonNull
  public final TextInputLayout inputLayoutLastname;

  @NonNull
  public final AppCompatTextView lastMinuteDisclaimer;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  @NonNull
  public final LinearLayout layoutUsername;

  @NonNull
  public final TextView myTripsInfoTextFindBookingnumber;

  @NonNull
  public final TextView myTripsInfoTextLn;

  @NonNull
  public final TextView myTripsInfoTextRecover;

  @NonNull
  public final AppCompatTextView myTripsSearch;

  @NonNull
  public final LinearLayout myTripsSearchContainer;

  @NonNull
  public final ImageView noBookingImage;

  @NonNull
  public final TextView noBookingsFound;

  @NonNull
  public final LinearLayout noBookingsFoundContainer;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final LinearLayout searchedBookingsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarProfileIcon;

  @NonNull
  public final TextView toolbarProfileName;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView upcomingTabPageTitle;

  @NonNull
  public final RecyclerView upcomingTabpageList;

  @Bindable
  protected boolean mIsUpcoming;

  /**
   * Views are matched to fields purely by position, in the order the fields are declared; many
   * neighbours share a type such as TextView, so swapping two arguments compiles and silently
   * binds the wrong view.
   */
  protected MyTripsSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView bookingsScrollview, TextView checkDetails, TextView flownTabPageTitle,
      RecyclerView flownTabpageList, TextInputEditText inputBookingNumber,
      TextInputEditText inputLastname, TextInputLayout inputLayoutBookingNumber,
      TextInputLayout inputLayoutLastname, AppCompatTextView lastMinuteDisclaimer,
      AppBarLayout layoutAppbar, ConstraintLayout layoutTopBar, LinearLayout layoutUsername,
      TextView myTripsInfoTextFindBookingnumber, TextView myTripsInfoTextLn,
      TextView myTripsInfoTextRecover, AppCompatTextView myTripsSearch,
      LinearLayout myTripsSearchContainer, ImageView noBookingImage, TextView noBookingsFound,
      LinearLayout noBookingsFoundContainer, CardView searchCard, TextView searchText,
      LinearLayout searchedBookingsContainer, Toolbar toolbar, ImageView toolbarProfileIcon,
      TextView toolbarProfileName, TextView toolbarTitle, TextView upcomingTabPageTitle,
      RecyclerView upcomingTabpageList) {
    // Must come first, as Java requires; ViewDataBinding keeps the binding component and root, and
    // sizes its tracking of observable local fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingsScrollview = bookingsScrollview;
    this.checkDetails = checkDetails;
    this.flownTabPageTitle = flownTabPageTitle;
    this.flownTabpageList = flownTabpageList;
    this.inputBookingNumber = inputBookingNumber;
    this.inputLastname = inputLastname;
    this.inputLayoutBookingNumber = inputLayoutBookingNumber;
    this.inputLayoutLastname = inputLayoutLastname;
    this.lastMinuteDisclaimer = lastMinuteDisclaimer;
    this.layoutAppbar = layoutAppbar;
    this.layoutTopBar = layoutTopBar;
    this.layoutUsername = layoutUsername;
    this.myTripsInfoTextFindBookingnumber = myTripsInfoTextFindBookingnumber;
    this.myTripsInfoTextLn = myTripsInfoTextLn;
    this.myTripsInfoTextRecover = myTripsInfoTextRecover;
    this.myTripsSearch = myTripsSearch;
    this.myTripsSearchContainer = myTripsSearchContainer;
    this.noBookingImage = noBookingImage;
    this.noBookingsFound = noBookingsFound;
    this.noBookingsFoundContainer = noBookingsFoundContainer;
    this.searchCard = searchCard;
    this.searchText = searchText;
    this.searchedBookingsContainer = searchedBookingsContainer;
    this.toolbar = toolbar;
    this.toolbarProfileIcon = toolbarProfileIcon;
    this.toolbarProfileName = toolbarProfileName;
    this.toolbarTitle = toolbarTitle;
    this.upcomingTabPageTitle = upcomingTabPageTitle;
    this.upcomingTabpageList = upcomingTabpageList;
  }

  /**
   * getIsUpcoming reads only mIsUpcoming, so it reports a new value only if the implementing
   * subclass stores it in that field.
   */
  public abstract void setIsUpcoming(boolean isUpcoming);

  public boolean getIsUpcoming() {
    return this.mIsUpcoming;
  }

  /**
   * Inflate my trips search layout binding.
   *
   * @param inflater the inflater
   * @param root the root
   * @param attachToRoot the attach to root
   * @return the my trips search layout binding
   */
  @NonNull
  public static MyTripsSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() is null unless one was set through
    // DataBindingUtil.setDefaultComponent, so this behaves as the component overload called with
    // that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate my trips search layout binding.
   *
   * @param inflater the inflater
   * @param root the root
   * @param attachToRoot the attach to root
   * @param component the component
   * @return the my trips search layout binding
   */
  @NonNull
  @Deprecated
  public static MyTripsSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<MyTripsSearchLayoutBinding>inflateInternal(inflater, R.layout.my_trips_search_layout, root, attachToRoot, component);
  }

  /**
   * Inflate my trips search layout binding.
   *
   * @param inflater the inflater
   * @return the my trips search layout binding
   */
  @NonNull
  public static MyTripsSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which passes a null parent and false, so the
    // returned root is attached to no view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate my trips search layout binding.
   *
   * @param inflater the inflater
   * @param component the component
   * @return the my trips search layout binding
   */
  @NonNull
  @Deprecated
  public static MyTripsSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyTripsSearchLayoutBinding>inflateInternal(inflater, R.layout.my_trips_search_layout, null, false, component);
  }

  /**
   * Bind my trips search layout binding.
   *
   * @param view the view
   * @return the my trips search layout binding
   */
  @NonNull
  public static MyTripsSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind my trips search layout binding.
   *
   * @param view the view
   * @param component the component
   * @return the my trips search layout binding
   */
  @Deprecated
  public static MyTripsSearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's binding is of this class; a view inflated from another
    // layout would fail here.
    return (MyTripsSearchLayoutBinding)bind(component, view, R.layout.my_trips_search_layout);
  }
}
