/*
 * Binds the payment_details_pay_with_cash layout, rooted in a CardView, to a LinearLayout, two
 * RecyclerViews and two title TextViews. The inflate overloads create a detached root, add it to
 * parent when asked, and hand it to bind. bind resolves all five ids in a fixed order and builds
 * the instance only if every one is present.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PaymentDetailsPayWithCashBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout confirmationCardContainer;

  /**
   * The RecyclerViews are bound as plain views. Nothing here sets their adapters or layout
   * managers, so the caller must do that before they show items.
   */
  @NonNull
  public final RecyclerView participatingBanksList;

  @NonNull
  public final TextView participatingBanksTitle;

  @NonNull
  public final RecyclerView participatingStoresList;

  @NonNull
  public final TextView participatingStoresTitle;

  private PaymentDetailsPayWithCashBinding(@NonNull CardView rootView,
      @NonNull LinearLayout confirmationCardContainer,
      @NonNull RecyclerView participatingBanksList,
      @NonNull TextView participatingBanksTitle,
      @NonNull RecyclerView participatingStoresList,
      @NonNull TextView participatingStoresTitle) {
    this.rootView = rootView;
    this.confirmationCardContainer = confirmationCardContainer;
    this.participatingBanksList = participatingBanksList;
    this.participatingBanksTitle = participatingBanksTitle;
    this.participatingStoresList = participatingStoresList;
    this.participatingStoresTitle = participatingStoresTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsPayWithCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailsPayWithCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only gives the root matching layout params, and the inflater still
    // returns the root. Attaching is done separately and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.payment_details_pay_with_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsPayWithCashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in the order written, so only the first missing view is reported. If both list
    // views were absent, the message would name participating_banks_list, because it is tested
    // before participating_stores_list.
    missingId: {
      id = R.id.confirmation_card_container;
      LinearLayout confirmationCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCardContainer == null) {
        break missingId;
      }

      id = R.id.participating_banks_list;
      RecyclerView participatingBanksList = ViewBindings.findChildViewById(rootView, id);
      if (participatingBanksList == null) {
        break missingId;
      }

      id = R.id.participating_banks_title;
      TextView participatingBanksTitle = ViewBindings.findChildViewById(rootView, id);
      if (participatingBanksTitle == null) {
        break missingId;
      }

      id = R.id.participating_stores_list;
      RecyclerView participatingStoresList = ViewBindings.findChildViewById(rootView, id);
      if (participatingStoresList == null) {
        break missingId;
      }

      id = R.id.participating_stores_title;
      TextView participatingStoresTitle = ViewBindings.findChildViewById(rootView, id);
      if (participatingStoresTitle == null) {
        break missingId;
      }

      // The cast to CardView happens only after every child is found. A root of another type
      // therefore fails with ClassCastException instead of the missing-view error.
      return new PaymentDetailsPayWithCashBinding((CardView) rootView, confirmationCardContainer,
          participatingBanksList, participatingBanksTitle, participatingStoresList,
          participatingStoresTitle);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the exception
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
