/*
 * Declares the typed view fields and the four bindable variables of the cart dialog layout. The
 * setters are abstract; the implementation turns them into view updates. The non-deprecated
 * inflate and bind statics fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads ask ViewDataBinding to inflate or bind
 * R.layout.dialog_cart and cast the result. The getters only read the protected m-fields, so a
 * value shows there only after its setter has stored it.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.tma.base.models.cart.CartRequest;
import com.welrarex.android.R;

/**
 * Abstract, so instances come from the inflate or bind statics. The protected constructor only
 * receives views that the subclass has already located.
 */
public abstract class DialogCartBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RecyclerView callCenterList;

  @NonNull
  public final View cartspace;

  @NonNull
  public final TextView confirmationGoToBoardingPass;

  /**
   * Included layouts appear as their own binding classes rather than raw views, so their inner
   * views are reached through these objects.
   */
  @NonNull
  public final BookingConfirmationLayoutBinding confirmationInfo;

  @NonNull
  public final BookingConfirmationLayoutLastMinuteBinding confirmationInfoLastMinute;

  @NonNull
  public final AppCompatImageView destinationImage;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  /**
   * Inbound and outbound journey entries share one binding class, CartJourneyEntryBinding, but are
   * separate includes with separate instances.
   */
  @NonNull
  public final CartJourneyEntryBinding inboundCartJourneyEntryContainer;

  @NonNull
  public final LinearLayout journeyContainerInbound;

  @NonNull
  public final LinearLayout journeyContainerOutbound;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final TextView layoutHeader;

  @NonNull
  public final ConstraintLayout layoutTaxes;

  @NonNull
  public final CartJourneyEntryBinding outboundCartJourneyEntryContainer;

  @NonNull
  public final PaymentDetailsPayWithCashBinding payWithCashContainer;

  @NonNull
  public final RecyclerView paymentAttemptList;

  @NonNull
  public final TextView paymentContainerHeader;

  @NonNull
  public final ConstraintLayout paymentDetailContainer;

  @NonNull
  public final AppCompatTextView paymentDetailWarning;

  @NonNull
  public final LinearLayout paymentWarningContainer;

  @NonNull
  public final ImageView paymentWarningIcon;

  @NonNull
  public final ConstraintLayout scrollviewLinear;

  @NonNull
  public final TextView textViewTotalAmount;

  @NonNull
  public final TextView textViewTotalPriceAmount;

  /**
   * Backing value for the cart variable. It is read by getCart and by the implementation's
   * executeBindings, which formats the total line with the cart's currency.
   */
  @Bindable
  protected CartRequest mCart;

  @Bindable
  protected String mCurrency;

  /**
   * Already formatted text, not a number; the implementation passes it together with the currency
   * into the price format string.
   */
  @Bindable
  protected String mTotalPrice;

  /**
   * Boxed so it can be null; the implementation unboxes it with safeUnbox, which treats null as
   * false.
   */
  @Bindable
  protected Boolean mPending;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to watch; the implementation
   * passes 0. Every other argument is stored unchanged in the public field of the same name.
   */
  protected DialogCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View bottomDivider, RecyclerView callCenterList, View cartspace,
      TextView confirmationGoToBoardingPass, BookingConfirmationLayoutBinding confirmationInfo,
      BookingConfirmationLayoutLastMinuteBinding confirmationInfoLastMinute,
      AppCompatImageView destinationImage, IncludeDialogTitlebarBinding include,
      CartJourneyEntryBinding inboundCartJourneyEntryContainer, LinearLayout journeyContainerInbound, LinearLayout journeyContainerOutbound,
      ConstraintLayout layoutConfirm, TextView layoutHeader, ConstraintLayout layoutTaxes,
      CartJourneyEntryBinding outboundCartJourneyEntryContainer,
      PaymentDetailsPayWithCashBinding payWithCashContainer, RecyclerView paymentAttemptList,
      TextView paymentContainerHeader, ConstraintLayout paymentDetailContainer,
      AppCompatTextView paymentDetailWarning, LinearLayout paymentWarningContainer,
      ImageView paymentWarningIcon, ConstraintLayout scrollviewLinear, TextView textViewTotalAmount,
      TextView textViewTotalPriceAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.bottomDivider = bottomDivider;
    this.callCenterList = callCenterList;
    this.cartspace = cartspace;
    this.confirmationGoToBoardingPass = confirmationGoToBoardingPass;
    this.confirmationInfo = confirmationInfo;
    this.confirmationInfoLastMinute = confirmationInfoLastMinute;
    this.destinationImage = destinationImage;
    this.include = include;
    this.inboundCartJourneyEntryContainer = inboundCartJourneyEntryContainer;
    this.journeyContainerInbound = journeyContainerInbound;
    this.journeyContainerOutbound = journeyContainerOutbound;
    this.layoutConfirm = layoutConfirm;
    this.layoutHeader = layoutHeader;
    this.layoutTaxes = layoutTaxes;
    this.outboundCartJourneyEntryContainer = outboundCartJourneyEntryContainer;
    this.payWithCashContainer = payWithCashContainer;
    this.paymentAttemptList = paymentAttemptList;
    this.paymentContainerHeader = paymentContainerHeader;
    this.paymentDetailContainer = paymentDetailContainer;
    this.paymentDetailWarning = paymentDetailWarning;
    this.paymentWarningContainer = paymentWarningContainer;
    this.paymentWarningIcon = paymentWarningIcon;
    this.scrollviewLinear = scrollviewLinear;
    this.textViewTotalAmount = textViewTotalAmount;
    this.textViewTotalPriceAmount = textViewTotalPriceAmount;
  }

  /**
   * The implementation stores the value, marks the cart bit dirty, notifies listeners and requests
   * a rebind. The views change only when that rebind runs, not when this returns.
   */
  public abstract void setCart(@Nullable CartRequest cart);

  @Nullable
  public CartRequest getCart() {
    // Returns the last value stored by setCart, or null before any call.
    return mCart;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  public abstract void setTotalPrice(@Nullable String totalPrice);

  @Nullable
  public String getTotalPrice() {
    return mTotalPrice;
  }

  public abstract void setPending(@Nullable Boolean pending);

  @Nullable
  public Boolean getPending() {
    return mPending;
  }

  /**
   * Supplies DataBindingUtil's default component, which is null unless one has been registered.
   */
  @NonNull
  public static DialogCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_cart, attaches it to root only when attachToRoot is
    // true, and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<DialogCartBinding>inflateInternal(inflater, R.layout.dialog_cart, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated standalone and left for the caller
    // to attach through getRoot().
    return ViewDataBinding.<DialogCartBinding>inflateInternal(inflater, R.layout.dialog_cart, null, false, component);
  }

  public static DialogCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCartBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind maps an existing view to the binding for
    // R.layout.dialog_cart. The cast relies on the view having been inflated from that layout.
    return (DialogCartBinding)bind(component, view, R.layout.dialog_cart);
  }
}
