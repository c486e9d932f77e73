/*
 * Declares the data-binding type for the include_cart_journey layout: final references to its
 * views, plus bindable variables holding a Journey, first and last Segment, first, middle and last
 * Leg, a CartViewModel, a currency String, a BigDecimal and several Boolean flags. The class is
 * abstract; getters here read the protected fields, while every setter is left to a concrete
 * subclass, so applying a value to the views happens outside this class. Instances come from the
 * static inflate and bind overloads, which all go through ViewDataBinding with this layout's id
 * and an optional binding component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritarel.Journey;
import com.pritarel.Leg;
import com.pritarel.Segment;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.cart.CartViewModel;

import java.math.BigDecimal;

public abstract class IncludeCartJourneyBinding extends ViewDataBinding {
  /**
   * View references are final and set once through the constructor, so a binding always points at
   * the views of the single hierarchy it was built for.
   */
  @NonNull
  public final TextView acFirst;

  @NonNull
  public final TextView acFirstOfThree;

  @NonNull
  public final TextView acSecond;

  @NonNull
  public final TextView acSecondOfThree;

  @NonNull
  public final TextView acThirdOfThree;

  @NonNull
  public final TextView airportDetailArrivalCity;

  @NonNull
  public final TextView airportDetailDepartureCity;

  @NonNull
  public final AppCompatImageView cartHeaderImg;

  @NonNull
  public final TextView cbxProceedInfo;

  @NonNull
  public final TextView cbxProceedInfoOrigin;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  /**
   * Guideline fields hold ConstraintLayout guidelines, which only position other views and draw
   * nothing.
   */
  @NonNull
  public final Guideline detailGuide;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final ImageView elipseIcon;

  @NonNull
  public final ImageView elipseIconOrigin;

  @NonNull
  public final ImageView firstPlaneIcon;

  @NonNull
  public final LinearLayout flightViewSingleJourney;

  @NonNull
  public final TextView governmentApproval;

  @NonNull
  public final Guideline guide4;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final ConstraintLayout journeySubtotal;

  @NonNull
  public final ConstraintLayout layoutOutbound;

  @NonNull
  public final AppCompatImageView leftDot;

  @NonNull
  public final ImageView leftPlaneIcon;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final ImageView lineIconOrigin;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final AppCompatImageView middleDot;

  @NonNull
  public final AppCompatImageView middlePlaneIcon;

  @NonNull
  public final ImageView planeIcon;

  @NonNull
  public final ConstraintLayout planeIconContainer;

  @NonNull
  public final ImageView planeIconOrigin;

  @NonNull
  public final ConstraintLayout planeIconsContainer;

  @NonNull
  public final AppCompatImageView rightDot;

  @NonNull
  public final ImageView rightPlaneIcon;

  @NonNull
  public final TextView route;

  @NonNull
  public final ImageView secondPlaneIcon;

  @NonNull
  public final ConstraintLayout stationDetailContainer;

  @NonNull
  public final TextView textViewAircraft;

  @NonNull
  public final TextView textViewAircraftTitle;

  @NonNull
  public final TextView textViewArrivalCity;

  @NonNull
  public final TextView textViewArrivalHour;

  @NonNull
  public final TextView textViewDepartureCity;

  @NonNull
  public final TextView textViewDepartureDate;

  @NonNull
  public final TextView textViewDepartureHour;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewOperator;

  @NonNull
  public final TextView textViewOperatorTitle;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotalPrice;

  @NonNull
  public final ConstraintLayout tjxAsDestination;

  @NonNull
  public final ConstraintLayout tjxAsOrigin;

  @NonNull
  public final TextView tjxRouteTitle;

  @NonNull
  public final TextView tjxRouteTitleOrigin;

  @Bindable
  protected CartViewModel mCartViewModel;

  /**
   * Held as a plain String; this class applies no formatting or validation to it.
   */
  @Bindable
  protected String mCurrency;

  /**
   * Typed BigDecimal, so decimal values keep their exact scale instead of picking up binary
   * floating-point rounding.
   */
  @Bindable
  protected BigDecimal mDni;

  /**
   * First, middle and last legs are held in separate fields rather than in a list; this class
   * requires none of them, and each stays null until a subclass assigns it.
   */
  @Bindable
  protected Leg mFirstLeg;

  @Bindable
  protected Segment mFirstSegment;

  /**
   * Boolean flags are boxed and nullable, so null, false and true are three distinct states; code
   * that unboxes a getter's result must check for null first or it throws NullPointerException.
   */
  @Bindable
  protected Boolean mFlightCancelled;

  /**
   * The whole Journey is held beside the segment and leg fields, but this class derives none of
   * them from it; each is set through its own setter.
   */
  @Bindable
  protected Journey mJourney;

  @Bindable
  protected Leg mLastLeg;

  @Bindable
  protected Segment mLastSegment;

  @Bindable
  protected Leg mMiddleLeg;

  @Bindable
  protected Boolean mOutBound;

  @Bindable
  protected Boolean mPending;

  @Bindable
  protected Boolean mShowTua;

  @Bindable
  protected Boolean mTjxFirstSegment;

  @Bindable
  protected Boolean mTjxLastSegment;

  /**
   * _bindingComponent and _localFieldCount pass straight to ViewDataBinding. The view arguments
   * arrive in alphabetical order of field name, matching the assignments below, so swapping two
   * arguments of the same type would bind the wrong view without any error.
   */
  protected IncludeCartJourneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acFirst, TextView acFirstOfThree, TextView acSecond, TextView acSecondOfThree,
      TextView acThirdOfThree, TextView airportDetailArrivalCity,
      TextView airportDetailDepartureCity, AppCompatImageView cartHeaderImg, TextView cbxProceedInfo,
      TextView cbxProceedInfoOrigin, ConstraintLayout constraintLayout7, Guideline detailGuide,
      View dividerOne, ImageView elipseIcon, ImageView elipseIconOrigin, ImageView firstPlaneIcon,
      LinearLayout flightViewSingleJourney, TextView governmentApproval, Guideline guide4,
      ImageView imageView20, ImageView imageView6, AppCompatImageView imageView7,
      ConstraintLayout journeySubtotal, ConstraintLayout layoutOutbound, AppCompatImageView leftDot,
      ImageView leftPlaneIcon, ImageView lineIcon, ImageView lineIconOrigin,
      ConstraintLayout mainContainer, AppCompatImageView middleDot,
      AppCompatImageView middlePlaneIcon, ImageView planeIcon,
      ConstraintLayout planeIconContainer, ImageView planeIconOrigin,
      ConstraintLayout planeIconsContainer, AppCompatImageView rightDot, ImageView rightPlaneIcon,
      TextView route, ImageView secondPlaneIcon, ConstraintLayout stationDetailContainer,
      TextView textViewAircraft, TextView textViewAircraftTitle, TextView textViewArrivalCity,
      TextView textViewArrivalHour, TextView textViewDepartureCity, TextView textViewDepartureDate,
      TextView textViewDepartureHour, TextView textViewDuration, TextView textViewOperator,
      TextView textViewOperatorTitle, TextView textViewTotal, TextView textViewTotalPrice,
      ConstraintLayout tjxAsDestination, ConstraintLayout tjxAsOrigin, TextView tjxRouteTitle,
      TextView tjxRouteTitleOrigin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acFirst = acFirst;
    this.acFirstOfThree = acFirstOfThree;
    this.acSecond = acSecond;
    this.acSecondOfThree = acSecondOfThree;
    this.acThirdOfThree = acThirdOfThree;
    this.airportDetailArrivalCity = airportDetailArrivalCity;
    this.airportDetailDepartureCity = airportDetailDepartureCity;
    this.cartHeaderImg = cartHeaderImg;
    this.cbxProceedInfo = cbxProceedInfo;
    this.cbxProceedInfoOrigin = cbxProceedInfoOrigin;
    this.constraintLayout7 = constraintLayout7;
    this.detailGuide = detailGuide;
    this.dividerOne = dividerOne;
    this.elipseIcon = elipseIcon;
    this.elipseIconOrigin = elipseIconOrigin;
    this.firstPlaneIcon = firstPlaneIcon;
    this.flightViewSingleJourney = flightViewSingleJourney;
    this.governmentApproval = governmentApproval;
    this.guide4 = guide4;
    this.imageView20 = imageView20;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.journeySubtotal = journeySubtotal;
    this.layoutOutbound = layoutOutbound;
    this.leftDot = leftDot;
    this.leftPlaneIcon = leftPlaneIcon;
    this.lineIcon = lineIcon;
    this.lineIconOrigin = lineIconOrigin;
    this.mainContainer = mainContainer;
    this.middleDot = middleDot;
    this.middlePlaneIcon = middlePlaneIcon;
    this.planeIcon = planeIcon;
    this.planeIconContainer = planeIconContainer;
    this.planeIconOrigin = planeIconOrigin;
    this.planeIconsContainer = planeIconsContainer;
    this.rightDot = rightDot;
    this.rightPlaneIcon = rightPlaneIcon;
    this.route = route;
    this.secondPlaneIcon = secondPlaneIcon;
    this.stationDetailContainer = stationDetailContainer;
    this.textViewAircraft = textViewAircraft;
    this.textViewAircraftTitle = textViewAircraftTitle;
    this.textViewArrivalCity = textViewArrivalCity;
    this.textViewArrivalHour = textViewArrivalHour;
    this.textViewDepartureCity = textViewDepartureCity;
    this.textViewDepartureDate = textViewDepartureDate;
    this.textViewDepartureHour = textViewDepartureHour;
    this.textViewDuration = textViewDuration;
    this.textViewOperator = textViewOperator;
    this.textViewOperatorTitle = textViewOperatorTitle;
    this.textViewTotal = textViewTotal;
    this.textViewTotalPrice = textViewTotalPrice;
    this.tjxAsDestination = tjxAsDestination;
    this.tjxAsOrigin = tjxAsOrigin;
    this.tjxRouteTitle = tjxRouteTitle;
    this.tjxRouteTitleOrigin = tjxRouteTitleOrigin;
  }

  /**
   * Each getter returns its protected field directly, without copying, so the caller gets the same
   * object the binding holds and changes to it are shared.
   */
  @Nullable
  public Journey getJourney() {
    return mJourney;
  }

  /**
   * Setters are abstract, so a concrete subclass decides how a new value is stored and when the
   * layout is refreshed; a getter reflects a set only after that subclass writes the field.
   */
  public abstract void setJourney(@Nullable Journey journey);

  @Nullable
  public CartViewModel getCartViewModel() {
    return mCartViewModel;
  }

  public abstract void setCartViewModel(@Nullable CartViewModel cartViewModel);

  @Nullable
  public Boolean getFlightCancelled() {
    return mFlightCancelled;
  }

  public abstract void setFlightCancelled(@Nullable Boolean flightCancelled);

  @Nullable
  public Boolean getTjxFirstSegment() {
    return mTjxFirstSegment;
  }

  public abstract void setTjxFirstSegment(@Nullable Boolean tjxFirstSegment);

  @Nullable
  public Boolean getTjxLastSegment() {
    return mTjxLastSegment;
  }

  public abstract void setTjxLastSegment(@Nullable Boolean tjxLastSegment);

  @Nullable
  public Boolean getOutBound() {
    return mOutBound;
  }

  public abstract void setOutBound(@Nullable Boolean outBound);

  @Nullable
  public Segment getFirstSegment() {
    return mFirstSegment;
  }

  public abstract void setFirstSegment(@Nullable Segment firstSegment);

  @Nullable
  public Segment getLastSegment() {
    return mLastSegment;
  }

  public abstract void setLastSegment(@Nullable Segment lastSegment);

  @Nullable
  public Leg getFirstLeg() {
    return mFirstLeg;
  }

  public abstract void setFirstLeg(@Nullable Leg firstLeg);

  @Nullable
  public Leg getMiddleLeg() {
    return mMiddleLeg;
  }

  public abstract void setMiddleLeg(@Nullable Leg middleLeg);

  @Nullable
  public Leg getLastLeg() {
    return mLastLeg;
  }

  public abstract void setLastLeg(@Nullable Leg lastLeg);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  /**
   * No default currency is applied in this class; getCurrency returns null until a value has been
   * stored in the field.
   */
  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public Boolean getShowTua() {
    return mShowTua;
  }

  public abstract void setShowTua(@Nullable Boolean showTua);

  @Nullable
  public BigDecimal getDni() {
    return mDni;
  }

  /**
   * Any BigDecimal scale is accepted here; no rounding happens in this class.
   */
  public abstract void setDni(@Nullable BigDecimal dni);

  @Nullable
  public Boolean getPending() {
    return mPending;
  }

  public abstract void setPending(@Nullable Boolean pending);

  @NonNull
  public static IncludeCartJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless setDefaultComponent
    // was called; root, when given, also supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCartJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the layout id to a concrete binding and returns it typed as this
    // class.
    return ViewDataBinding.<IncludeCartJourneyBinding>inflateInternal(inflater, R.layout.include_cart_journey, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCartJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCartJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment, so the root view gets
    // no layout parameters from a container.
    return ViewDataBinding.<IncludeCartJourneyBinding>inflateInternal(inflater, R.layout.include_cart_journey, null, false, component);
  }

  @NonNull
  public static IncludeCartJourneyBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of creating a new one; the view must come from
    // include_cart_journey, because that layout id selects the concrete class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCartJourneyBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast from ViewDataBinding to this abstract type, so the cast only succeeds
    // when the layout id maps to a subclass of it.
    return (IncludeCartJourneyBinding)bind(component, view, R.layout.include_cart_journey);
  }
}
