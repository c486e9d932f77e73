/*
 * Declares the data-binding class for the fragment_my_trips layout: thirty-one public view fields
 * plus one bindable boolean property, isUpcoming. The class is abstract, so the setter and the
 * work of updating views lie with a concrete subclass. The static inflate and bind overloads all
 * pass through ViewDataBinding and DataBindingUtil, which choose that subclass by layout id.
 * Unlike the plain view bindings, no per-view null check happens here; the fields take whatever
 * the constructor is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welrarex.android.R;

public abstract class FragmentMyTripsBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkDetails;

  @NonNull
  public final View div;

  @NonNull
  public final TextView flown;

  @NonNull
  public final TextInputEditText inputBookingNumber;

  @NonNull
  public final TextInputEditText inputLastname;

  @NonNull
  public final TextInputLayout inputLayoutBookingNumber;

  @NonNull
  public final TextInputLayout inputLayoutLastname;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  @NonNull
  public final LinearLayout layoutUsername;

  @NonNull
  public final ConstraintLayout myFlightsDisclaimer;

  @NonNull
  public final AppCompatTextView myFlightsDisclaimerText;

  @NonNull
  public final TextView myTripsInfoTextFindBookingnumber;

  @NonNull
  public final TextView myTripsInfoTextLn;

  @NonNull
  public final TextView myTripsInfoTextRecover;

  @NonNull
  public final ViewPager myTripsPager;

  @NonNull
  public final AppCompatTextView myTripsSearch;

  @NonNull
  public final LinearLayout myTripsSearchContainer;

  @NonNull
  public final SwipeRefreshLayout myTripsSwiperefresh;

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
  public final ConstraintLayout tabcontainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarProfileIcon;

  @NonNull
  public final TextView toolbarProfileName;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView upcoming;

  @NonNull
  public final LinearLayout upcomingFlown;

  @Bindable
  protected boolean mIsUpcoming;

  protected FragmentMyTripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView checkDetails, View div, TextView flown, TextInputEditText inputBookingNumber,
      TextInputEditText inputLastname, TextInputLayout inputLayoutBookingNumber,
      TextInputLayout inputLayoutLastname, AppBarLayout layoutAppbar,
      ConstraintLayout layoutTopBar, LinearLayout layoutUsername,
      ConstraintLayout myFlightsDisclaimer, AppCompatTextView myFlightsDisclaimerText,
      TextView myTripsInfoTextFindBookingnumber, TextView myTripsInfoTextLn,
      TextView myTripsInfoTextRecover, ViewPager myTripsPager, AppCompatTextView myTripsSearch,
      LinearLayout myTripsSearchContainer, SwipeRefreshLayout myTripsSwiperefresh,
      ImageView noBookingImage, TextView noBookingsFound, LinearLayout noBookingsFoundContainer,
      CardView searchCard, TextView searchText, ConstraintLayout tabcontainer, Toolbar toolbar,
      ImageView toolbarProfileIcon, TextView toolbarProfileName, TextView toolbarTitle,
      TextView upcoming, LinearLayout upcomingFlown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkDetails = checkDetails;
    this.div = div;
    this.flown = flown;
    this.inputBookingNumber = inputBookingNumber;
    this.inputLastname = inputLastname;
    this.inputLayoutBookingNumber = inputLayoutBookingNumber;
    this.inputLayoutLastname = inputLayoutLastname;
    this.layoutAppbar = layoutAppbar;
    this.layoutTopBar = layoutTopBar;
    this.layoutUsername = layoutUsername;
    this.myFlightsDisclaimer = myFlightsDisclaimer;
    this.myFlightsDisclaimerText = myFlightsDisclaimerText;
    this.myTripsInfoTextFindBookingnumber = myTripsInfoTextFindBookingnumber;
    this.myTripsInfoTextLn = myTripsInfoTextLn;
    this.myTripsInfoTextRecover = myTripsInfoTextRecover;
    this.myTripsPager = myTripsPager;
    this.myTripsSearch = myTripsSearch;
    this.myTripsSearchContainer = myTripsSearchContainer;
    this.myTripsSwiperefresh = myTripsSwiperefresh;
    this.noBookingImage = noBookingImage;
    this.noBookingsFound = noBookingsFound;
    this.noBookingsFoundContainer = noBookingsFoundContainer;
    this.searchCard = searchCard;
    this.searchText = searchText;
    this.tabcontainer = tabcontainer;
    this.toolbar = toolbar;
    this.toolbarProfileIcon = toolbarProfileIcon;
    this.toolbarProfileName = toolbarProfileName;
    this.toolbarTitle = toolbarTitle;
    this.upcoming = upcoming;
    this.upcomingFlown = upcomingFlown;
  }

  /**
   * Abstract, so each concrete subclass decides how the value reaches mIsUpcoming and the views;
   * nothing in this class writes the field.
   */
  public abstract void setIsUpcoming(boolean isUpcoming);

  /**
   * Reads the field directly, so it returns false until a setter implementation has stored a
   * value.
   */
  public boolean getIsUpcoming() {
    return mIsUpcoming;
  }

  @NonNull
  public static FragmentMyTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default component
   * handle.
   */
  @Deprecated
  @NonNull
  public static FragmentMyTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the static return type; the actual binding object is chosen
    // from R.layout.fragment_my_trips when inflateInternal inflates and binds the layout.
    return ViewDataBinding.<FragmentMyTripsBinding>inflateInternal(inflater, R.layout.fragment_my_trips, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation with the default component, so the result is not attached to any view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} with default component handle.
   */
  @Deprecated
  @NonNull
  public static FragmentMyTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent.
    return ViewDataBinding.<FragmentMyTripsBinding>inflateInternal(inflater, R.layout.fragment_my_trips, null, false, component);
  }

  @NonNull
  public static FragmentMyTripsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} with default component handle.
   */
  @Deprecated
  @NonNull
  public static FragmentMyTripsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's protected bind looks up the binding for this view by layout id and returns
    // it typed as a general ViewDataBinding, hence the cast.
    return (FragmentMyTripsBinding)bind(component, view, R.layout.fragment_my_trips);
  }
}
