/*
 * Exposes the check-in confirmation dialog layout as typed view fields on top of ViewDataBinding.
 * It has no bindable variables, so callers fill the views themselves through these fields. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 * Those inflate or bind R.layout.dialog_checkin_confirmation and return the typed result.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;

/**
 * Abstract, so instances are obtained through the inflate and bind statics, never by direct
 * construction.
 */
public abstract class DialogCheckinConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView boardingPassList;

  @NonNull
  public final LinearLayout bpContainer;

  @NonNull
  public final RecyclerView callCenterList;

  /**
   * Included layouts are exposed as their own binding classes: this confirmation block, the title
   * bar and the pay-with-cash panel. Their inner views are reached through these objects.
   */
  @NonNull
  public final CheckinConfirmationLayoutBinding confirmationInfo;

  @NonNull
  public final TextView confirmationNumberOfPax;

  @NonNull
  public final AppCompatImageView destinationImage;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final LinearLayout journeyContainerOutbound;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  /**
   * A NestedScrollView, so the dialog content scrolls inside it while the RecyclerView fields sit
   * within that scrolling parent.
   */
  @NonNull
  public final NestedScrollView mainLayout;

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
  public final TextView paymentSummary;

  @NonNull
  public final LinearLayout paymentWarningContainer;

  @NonNull
  public final ImageView paymentWarningIcon;

  @NonNull
  public final ConstraintLayout scrollviewLinear;

  /**
   * Stores each argument in the public field of the same name; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected DialogCheckinConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, RecyclerView boardingPassList,
      LinearLayout bpContainer, RecyclerView callCenterList,
      CheckinConfirmationLayoutBinding confirmationInfo, TextView confirmationNumberOfPax,
      AppCompatImageView destinationImage, IncludeDialogTitlebarBinding include,
      LinearLayout journeyContainerOutbound, ConstraintLayout layoutConfirm,
      NestedScrollView mainLayout, PaymentDetailsPayWithCashBinding payWithCashContainer,
      RecyclerView paymentAttemptList, TextView paymentContainerHeader,
      ConstraintLayout paymentDetailContainer, AppCompatTextView paymentDetailWarning,
      TextView paymentSummary, LinearLayout paymentWarningContainer, ImageView paymentWarningIcon,
      ConstraintLayout scrollviewLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.boardingPassList = boardingPassList;
    this.bpContainer = bpContainer;
    this.callCenterList = callCenterList;
    this.confirmationInfo = confirmationInfo;
    this.confirmationNumberOfPax = confirmationNumberOfPax;
    this.destinationImage = destinationImage;
    this.include = include;
    this.journeyContainerOutbound = journeyContainerOutbound;
    this.layoutConfirm = layoutConfirm;
    this.mainLayout = mainLayout;
    this.payWithCashContainer = payWithCashContainer;
    this.paymentAttemptList = paymentAttemptList;
    this.paymentContainerHeader = paymentContainerHeader;
    this.paymentDetailContainer = paymentDetailContainer;
    this.paymentDetailWarning = paymentDetailWarning;
    this.paymentSummary = paymentSummary;
    this.paymentWarningContainer = paymentWarningContainer;
    this.paymentWarningIcon = paymentWarningIcon;
    this.scrollviewLinear = scrollviewLinear;
  }

  @NonNull
  public static DialogCheckinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one has been registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding typed by the explicit type argument.
    return ViewDataBinding.<DialogCheckinConfirmationBinding>inflateInternal(inflater, R.layout.dialog_checkin_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller adds getRoot() to a container itself.
    return ViewDataBinding.<DialogCheckinConfirmationBinding>inflateInternal(inflater, R.layout.dialog_checkin_confirmation, null, false, component);
  }

  public static DialogCheckinConfirmationBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads, so bound and inflated instances
    // receive the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckinConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that has already been inflated; the cast relies on that view coming from
    // dialog_checkin_confirmation.
    return (DialogCheckinConfirmationBinding)bind(component, view, R.layout.dialog_checkin_confirmation);
  }
}
