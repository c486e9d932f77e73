/*
 * Holds typed references to the views of the include_cart_segment layout, plus the variables that
 * layout binds: a Journey, three Leg slots, a CartViewModel, currency and locale strings, a
 * BigDecimal and several Boolean flags. The class is abstract because each variable's setter is
 * declared here without a body, so a concrete subclass decides how a value reaches the views. The
 * getters here only read the protected fields. Instances come from the static inflate or bind
 * methods, which pass the layout id to ViewDataBinding and return the resulting binding typed as
 * this class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.Journey;
import com.pritarel.Leg;
import com.welrarex.android.R;
import com.welrarex.android.ui.booking.cart.CartViewModel;

import java.math.BigDecimal;

public abstract class IncludeCartSegmentBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so a binding keeps pointing at the
   * same views for its whole life.
   */
  @NonNull
  public final AppCompatTextView cbxInfoTextCart;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView flightDetailsLayover;

  @NonNull
  public final LinearLayout flightDetailsLayoverLayout;

  @NonNull
  public final TextView governmentApproval;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout layoutPassengers;

  @NonNull
  public final ConstraintLayout layoutSegment;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout listItemCartInternationalInsuranceList;

  @NonNull
  public final LinearLayout listItemCartTaxesList;

  @NonNull
  public final ConstraintLayout multiSegmentSummary;

  @NonNull
  public final ConstraintLayout passengerContainer;

  @NonNull
  public final RecyclerView passengersList;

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

  /**
   * The bindable variables are protected so the concrete subclass can store into them. This class
   * never gives any of them a value, so each reads null until written, and unboxing one of these
   * Boolean flags before then throws a NullPointerException.
   */
  @Bindable
  protected Boolean mOutbound;

  @Bindable
  protected Boolean mSinglesegment;

  @Bindable
  protected Boolean mLastSegment;

  /**
   * Journey and the three Leg variables are separate slots; nothing here links mLeg2 or mLeg3 to
   * mLeg, so each must be set on its own.
   */
  @Bindable
  protected Journey mJourney;

  @Bindable
  protected Leg mLeg;

  @Bindable
  protected Leg mLeg2;

  @Bindable
  protected Leg mLeg3;

  @Bindable
  protected CartViewModel mCartViewModel;

  @Bindable
  protected String mCurrency;

  @Bindable
  protected Boolean mShowTua;

  @Bindable
  protected BigDecimal mDni;

  @Bindable
  protected Boolean mTjxFlight;

  @Bindable
  protected Boolean mTjxSegment;

  @Bindable
  protected Boolean mPending;

  @Bindable
  protected String mStrLocale;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, which uses it as the number of observable
   * variables to track; the view arguments follow the same order as the fields they fill.
   */
  protected IncludeCartSegmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cbxInfoTextCart, View dividerOne, View dividerThree, View dividerTwo,
      TextView flightDetailsLayover, LinearLayout flightDetailsLayoverLayout,
      TextView governmentApproval, ImageView imageView20, ImageView imageView6,
      ConstraintLayout layoutPassengers, ConstraintLayout layoutSegment, LinearLayout linearLayout,
      LinearLayout listItemCartInternationalInsuranceList, LinearLayout listItemCartTaxesList,
      ConstraintLayout multiSegmentSummary, ConstraintLayout passengerContainer,
      RecyclerView passengersList, TextView textViewAircraft, TextView textViewAircraftTitle,
      TextView textViewArrivalCity, TextView textViewArrivalHour, TextView textViewDepartureCity,
      TextView textViewDepartureHour, TextView textViewDuration, TextView textViewOperator,
      TextView textViewOperatorTitle, TextView textViewTotal, TextView textViewTotalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbxInfoTextCart = cbxInfoTextCart;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.flightDetailsLayover = flightDetailsLayover;
    this.flightDetailsLayoverLayout = flightDetailsLayoverLayout;
    this.governmentApproval = governmentApproval;
    this.imageView20 = imageView20;
    this.imageView6 = imageView6;
    this.layoutPassengers = layoutPassengers;
    this.layoutSegment = layoutSegment;
    this.linearLayout = linearLayout;
    this.listItemCartInternationalInsuranceList = listItemCartInternationalInsuranceList;
    this.listItemCartTaxesList = listItemCartTaxesList;
    this.multiSegmentSummary = multiSegmentSummary;
    this.passengerContainer = passengerContainer;
    this.passengersList = passengersList;
    this.textViewAircraft = textViewAircraft;
    this.textViewAircraftTitle = textViewAircraftTitle;
    this.textViewArrivalCity = textViewArrivalCity;
    this.textViewArrivalHour = textViewArrivalHour;
    this.textViewDepartureCity = textViewDepartureCity;
    this.textViewDepartureHour = textViewDepartureHour;
    this.textViewDuration = textViewDuration;
    this.textViewOperator = textViewOperator;
    this.textViewOperatorTitle = textViewOperatorTitle;
    this.textViewTotal = textViewTotal;
    this.textViewTotalPrice = textViewTotalPrice;
  }

  /**
   * Declared without a body, so the concrete subclass decides what happens; getOutbound reports
   * the new value only if that body writes mOutbound. The other setters below follow the same
   * pattern for their own fields.
   */
  public abstract void setOutbound(@Nullable Boolean outbound);

  /**
   * Plain read of the field, with no lookup or default.
   */
  @Nullable
  public Boolean getOutbound() {
    return mOutbound;
  }

  public abstract void setSinglesegment(@Nullable Boolean singlesegment);

  @Nullable
  public Boolean getSinglesegment() {
    return mSinglesegment;
  }

  public abstract void setLastSegment(@Nullable Boolean lastSegment);

  @Nullable
  public Boolean getLastSegment() {
    return mLastSegment;
  }

  public abstract void setJourney(@Nullable Journey journey);

  @Nullable
  public Journey getJourney() {
    return mJourney;
  }

  public abstract void setLeg(@Nullable Leg leg);

  @Nullable
  public Leg getLeg() {
    return mLeg;
  }

  public abstract void setLeg2(@Nullable Leg leg2);

  @Nullable
  public Leg getLeg2() {
    return mLeg2;
  }

  public abstract void setLeg3(@Nullable Leg leg3);

  @Nullable
  public Leg getLeg3() {
    return mLeg3;
  }

  public abstract void setCartViewModel(@Nullable CartViewModel cartViewModel);

  @Nullable
  public CartViewModel getCartViewModel() {
    return mCartViewModel;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  public abstract void setShowTua(@Nullable Boolean showTua);

  @Nullable
  public Boolean getShowTua() {
    return mShowTua;
  }

  public abstract void setDni(@Nullable BigDecimal dni);

  @Nullable
  public BigDecimal getDni() {
    return mDni;
  }

  public abstract void setTjxFlight(@Nullable Boolean tjxFlight);

  @Nullable
  public Boolean getTjxFlight() {
    return mTjxFlight;
  }

  public abstract void setTjxSegment(@Nullable Boolean tjxSegment);

  @Nullable
  public Boolean getTjxSegment() {
    return mTjxSegment;
  }

  public abstract void setPending(@Nullable Boolean pending);

  @Nullable
  public Boolean getPending() {
    return mPending;
  }

  public abstract void setStrLocale(@Nullable String strLocale);

  @Nullable
  public String getStrLocale() {
    return mStrLocale;
  }

  /**
   * Passes DataBindingUtil's default component to the overload below, which does the work.
   */
  @NonNull
  public static IncludeCartSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCartSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates include_cart_segment into root, attaching it there only when
    // attachToRoot is true, and returns the binding for the new tree.
    return ViewDataBinding.<IncludeCartSegmentBinding>inflateInternal(inflater, R.layout.include_cart_segment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and the caller must add it to a
   * container itself.
   */
  @NonNull
  public static IncludeCartSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeCartSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root element's layout_ attributes are ignored, because no parent is
    // there to build layout params from them.
    return ViewDataBinding.<IncludeCartSegmentBinding>inflateInternal(inflater, R.layout.include_cart_segment, null, false, component);
  }

  /**
   * Wraps a view tree that already holds this layout instead of inflating a new one, using the
   * default component.
   */
  public static IncludeCartSegmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCartSegmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows it to this
    // class.
    return (IncludeCartSegmentBinding)bind(component, view, R.layout.include_cart_segment);
  }
}
