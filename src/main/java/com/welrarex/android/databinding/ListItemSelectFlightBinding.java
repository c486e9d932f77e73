/*
 * Connects the views of the list_item_select_flight layout to a Journey, a SelectFlightViewModel
 * and three flags named selected, regular and vclub. The constructor fixes final references to the
 * layout's views. Each of the five bound properties has an abstract setter for a concrete subclass
 * to implement and a concrete getter that returns a protected backing field. Static inflate and
 * bind factories create instances, either by inflating the layout or by attaching to a view that
 * already exists. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with a binding component, which defaults to DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.Journey;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.selectflight.FareTab;
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The class is abstract, so callers get instances only through the static factories below, which
 * return whatever binding the data binding library creates for R.layout.list_item_select_flight.
 */
public abstract class ListItemSelectFlightBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout classicLinearLayout;

  @NonNull
  public final TextView compareButton;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final LinearLayout domesticPlusContainer;

  @NonNull
  public final AppCompatTextView flagTopLeft;

  @NonNull
  public final AppCompatTextView flagTopLeftPadding;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final ImageView info;

  @NonNull
  public final LinearLayout internationalFlight;

  @NonNull
  public final LinearLayout internationalPlusContainer;

  @NonNull
  public final ConstraintLayout layoutProduct;

  @NonNull
  public final ConstraintLayout linearLayout8;

  @NonNull
  public final ConstraintLayout memberTabs;

  @NonNull
  public final LinearLayout memberTabsInboundBlock;

  @NonNull
  public final RecyclerView operatedByDetails;

  @NonNull
  public final AppCompatTextView selectFlightArrivalTime;

  @NonNull
  public final AppCompatTextView selectFlightDepartureTime;

  @NonNull
  public final TextView selectFlightDuration;

  @NonNull
  public final TextView selectFlightDurationNbStops;

  /**
   * This is an ExpandableLayout from the net.cachapa library rather than a platform view, so it is
   * expanded and collapsed through that library's API.
   */
  @NonNull
  public final ExpandableLayout selectFlightFareContainer;

  @NonNull
  public final TextView selectFlightGovernmentApproval;

  @NonNull
  public final TextView selectFlightGovernmentApproval1;

  @NonNull
  public final ConstraintLayout selectFlightItemBox;

  @NonNull
  public final TextView selectFlightListItemOperatedBy;

  @NonNull
  public final AppCompatTextView selectFlightRoute;

  @NonNull
  public final TextView sfRegularFare;

  @NonNull
  public final TextView sfRegularPrice;

  @NonNull
  public final LinearLayout sfRegularTab;

  @NonNull
  public final TextView sfVclubFare;

  @NonNull
  public final TextView sfVclubPrice;

  @NonNull
  public final LinearLayout sfVclubTab;

  /**
   * tab1 to tab3 use the app's own FareTab type, while the matching tabTitle, tabPrice,
   * tabFullPrice and tabDiv fields are separate references numbered 1 to 3.
   */
  @NonNull
  public final FareTab tab1;

  @NonNull
  public final FareTab tab2;

  @NonNull
  public final FareTab tab3;

  @NonNull
  public final AppCompatImageView tabBasicDomestic1;

  @NonNull
  public final AppCompatImageView tabBasicDomestic2;

  @NonNull
  public final AppCompatImageView tabBasicDomestic3;

  @NonNull
  public final AppCompatImageView tabClassicDomestic1;

  @NonNull
  public final AppCompatImageView tabClassicDomestic2;

  @NonNull
  public final AppCompatImageView tabClassicDomestic3;

  @NonNull
  public final View tabDiv1;

  @NonNull
  public final View tabDiv2;

  @NonNull
  public final View tabDiv3;

  @NonNull
  public final TextView tabFullPrice1;

  @NonNull
  public final TextView tabFullPrice2;

  @NonNull
  public final TextView tabFullPrice3;

  @NonNull
  public final AppCompatImageView tabImage1;

  @NonNull
  public final AppCompatImageView tabImage2;

  @NonNull
  public final AppCompatImageView tabImage22;

  @NonNull
  public final AppCompatImageView tabImage3;

  @NonNull
  public final AppCompatImageView tabImage32;

  @NonNull
  public final AppCompatImageView tabImage33;

  @NonNull
  public final AppCompatImageView tabImage34;

  @NonNull
  public final TextView tabPrice1;

  @NonNull
  public final TextView tabPrice2;

  @NonNull
  public final TextView tabPrice3;

  @NonNull
  public final TextView tabTitle1;

  @NonNull
  public final TextView tabTitle2;

  @NonNull
  public final TextView tabTitle3;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final ImageView timeLineSeparator;

  @Bindable
  protected Journey mJourney;

  @Bindable
  protected SelectFlightViewModel mBookingViewModel;

  /**
   * These are primitive booleans, so getSelected, getRegular and getVclub return false, not null,
   * before any setter is called.
   */
  @Bindable
  protected boolean mSelected;

  @Bindable
  protected boolean mRegular;

  @Bindable
  protected boolean mVclub;

  /**
   * The concrete subclass must pass the views in exactly this order. Swapping two arguments of the
   * same type, such as tabPrice1 and tabPrice2, still compiles but connects the wrong view to each
   * field.
   */
  protected ListItemSelectFlightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout classicLinearLayout, TextView compareButton, ConstraintLayout constraintLayout6,
      LinearLayout domesticPlusContainer, AppCompatTextView flagTopLeft,
      AppCompatTextView flagTopLeftPadding, AppCompatImageView image1, AppCompatImageView image2,
      AppCompatImageView image3, AppCompatImageView image4, ImageView info,
      LinearLayout internationalFlight, LinearLayout internationalPlusContainer,
      ConstraintLayout layoutProduct, ConstraintLayout linearLayout8, ConstraintLayout memberTabs,
      LinearLayout memberTabsInboundBlock, RecyclerView operatedByDetails,
      AppCompatTextView selectFlightArrivalTime, AppCompatTextView selectFlightDepartureTime,
      TextView selectFlightDuration, TextView selectFlightDurationNbStops,
      ExpandableLayout selectFlightFareContainer, TextView selectFlightGovernmentApproval,
      TextView selectFlightGovernmentApproval1, ConstraintLayout selectFlightItemBox,
      TextView selectFlightListItemOperatedBy, AppCompatTextView selectFlightRoute,
      TextView sfRegularFare, TextView sfRegularPrice, LinearLayout sfRegularTab,
      TextView sfVclubFare, TextView sfVclubPrice, LinearLayout sfVclubTab, FareTab tab1,
      FareTab tab2, FareTab tab3, AppCompatImageView tabBasicDomestic1,
      AppCompatImageView tabBasicDomestic2, AppCompatImageView tabBasicDomestic3,
      AppCompatImageView tabClassicDomestic1, AppCompatImageView tabClassicDomestic2,
      AppCompatImageView tabClassicDomestic3, View tabDiv1, View tabDiv2, View tabDiv3,
      TextView tabFullPrice1, TextView tabFullPrice2, TextView tabFullPrice3,
      AppCompatImageView tabImage1, AppCompatImageView tabImage2, AppCompatImageView tabImage22,
      AppCompatImageView tabImage3, AppCompatImageView tabImage32, AppCompatImageView tabImage33,
      AppCompatImageView tabImage34, TextView tabPrice1, TextView tabPrice2, TextView tabPrice3,
      TextView tabTitle1, TextView tabTitle2, TextView tabTitle3, LinearLayout tabs,
      ImageView timeLineSeparator) {
    // The call to super must come first; _localFieldCount tells ViewDataBinding how many
    // observable local fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.classicLinearLayout = classicLinearLayout;
    this.compareButton = compareButton;
    this.constraintLayout6 = constraintLayout6;
    this.domesticPlusContainer = domesticPlusContainer;
    this.flagTopLeft = flagTopLeft;
    this.flagTopLeftPadding = flagTopLeftPadding;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.info = info;
    this.internationalFlight = internationalFlight;
    this.internationalPlusContainer = internationalPlusContainer;
    this.layoutProduct = layoutProduct;
    this.linearLayout8 = linearLayout8;
    this.memberTabs = memberTabs;
    this.memberTabsInboundBlock = memberTabsInboundBlock;
    this.operatedByDetails = operatedByDetails;
    this.selectFlightArrivalTime = selectFlightArrivalTime;
    this.selectFlightDepartureTime = selectFlightDepartureTime;
    this.selectFlightDuration = selectFlightDuration;
    this.selectFlightDurationNbStops = selectFlightDurationNbStops;
    this.selectFlightFareContainer = selectFlightFareContainer;
    this.selectFlightGovernmentApproval = selectFlightGovernmentApproval;
    this.selectFlightGovernmentApproval1 = selectFlightGovernmentApproval1;
    this.selectFlightItemBox = selectFlightItemBox;
    this.selectFlightListItemOperatedBy = selectFlightListItemOperatedBy;
    this.selectFlightRoute = selectFlightRoute;
    this.sfRegularFare = sfRegularFare;
    this.sfRegularPrice = sfRegularPrice;
    this.sfRegularTab = sfRegularTab;
    this.sfVclubFare = sfVclubFare;
    this.sfVclubPrice = sfVclubPrice;
    this.sfVclubTab = sfVclubTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabBasicDomestic1 = tabBasicDomestic1;
    this.tabBasicDomestic2 = tabBasicDomestic2;
    this.tabBasicDomestic3 = tabBasicDomestic3;
    this.tabClassicDomestic1 = tabClassicDomestic1;
    this.tabClassicDomestic2 = tabClassicDomestic2;
    this.tabClassicDomestic3 = tabClassicDomestic3;
    this.tabDiv1 = tabDiv1;
    this.tabDiv2 = tabDiv2;
    this.tabDiv3 = tabDiv3;
    this.tabFullPrice1 = tabFullPrice1;
    this.tabFullPrice2 = tabFullPrice2;
    this.tabFullPrice3 = tabFullPrice3;
    this.tabImage1 = tabImage1;
    this.tabImage2 = tabImage2;
    this.tabImage22 = tabImage22;
    this.tabImage3 = tabImage3;
    this.tabImage32 = tabImage32;
    this.tabImage33 = tabImage33;
    this.tabImage34 = tabImage34;
    this.tabPrice1 = tabPrice1;
    this.tabPrice2 = tabPrice2;
    this.tabPrice3 = tabPrice3;
    this.tabTitle1 = tabTitle1;
    this.tabTitle2 = tabTitle2;
    this.tabTitle3 = tabTitle3;
    this.tabs = tabs;
    this.timeLineSeparator = timeLineSeparator;
  }

  /**
   * The subclass decides how a new journey updates the views; getJourney only returns mJourney,
   * which is null until that setter writes it.
   */
  public abstract void setJourney(@Nullable Journey journey);

  @Nullable
  public Journey getJourney() {
    return mJourney;
  }

  /**
   * This follows the same pattern as the journey: an abstract setter and a getter that returns
   * mBookingViewModel, which is null until it is set.
   */
  public abstract void setBookingViewModel(@Nullable SelectFlightViewModel bookingViewModel);

  @Nullable
  public SelectFlightViewModel getBookingViewModel() {
    return mBookingViewModel;
  }

  /**
   * setSelected, setRegular and setVclub share one shape: an abstract setter and a concrete getter
   * that reads its backing boolean.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return mSelected;
  }

  public abstract void setRegular(boolean regular);

  public boolean getRegular() {
    return mRegular;
  }

  public abstract void setVclub(boolean vclub);

  public boolean getVclub() {
    return mVclub;
  }

  /**
   * Uses the default binding component. By LayoutInflater's rules, a non-null root supplies the
   * layout params, and attachToRoot decides whether the inflated view is added to that root.
   */
  @NonNull
  public static ListItemSelectFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit binding component. Both overloads that accept a
   * component call inflateInternal with R.layout.list_item_select_flight, and the component-free
   * overloads delegate to them.
   */
  @NonNull
  @Deprecated
  public static ListItemSelectFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSelectFlightBinding>inflateInternal(inflater, R.layout.list_item_select_flight, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached to anything and its layout params
   * are not resolved against a container.
   */
  @NonNull
  public static ListItemSelectFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSelectFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is fixed to null and attachToRoot to false here, which matches calling the
    // three-argument inflate with no parent and false.
    return ViewDataBinding.<ListItemSelectFlightBinding>inflateInternal(inflater, R.layout.list_item_select_flight, null, false, component);
  }

  /**
   * Attaches to a view already inflated from list_item_select_flight instead of inflating a new
   * one, using the default binding component.
   */
  @NonNull
  public static ListItemSelectFlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSelectFlightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on bind returning this binding type for the given layout id, so the view
    // passed in must come from list_item_select_flight.
    return (ListItemSelectFlightBinding)bind(component, view, R.layout.list_item_select_flight);
  }
}
