/*
 * Wraps the views of the fragment_my_booking layout, rooted in a NestedScrollView, in eighteen
 * typed final fields. Both inflate methods end in bind, which resolves every child in a fixed
 * order or throws, so a binding that is returned always has all fields set. bind can also be
 * called directly on a root inflated elsewhere, provided that root is a NestedScrollView whose
 * descendants carry every required id with a view of the expected type.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misavex.android.viewpager.WrapContentViewPager;
import com.welrarex.android.R;

/**
 * Implements ViewBinding only: it keeps no variables or observable state, just view references
 * fixed at construction.
 */
public final class FragmentMyBookingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView bookingPager;

  @NonNull
  public final AppCompatTextView domesticWeightWarning;

  @NonNull
  public final LinearLayout journeyContainerInbound;

  @NonNull
  public final LinearLayout journeyContainerOutbound;

  @NonNull
  public final CardView myBookingAddExtras;

  @NonNull
  public final ImageView myBookingAddExtrasImg;

  @NonNull
  public final TextView myBookingAddExtrasTxt;

  @NonNull
  public final ImageView myBookingDestinationImg;

  @NonNull
  public final CardView myBookingFlightStatus;

  @NonNull
  public final ImageView myBookingFlightStatusImg;

  @NonNull
  public final TextView myBookingFlightStatusTxt;

  @NonNull
  public final RelativeLayout myBookingHeader;

  @NonNull
  public final TextView myBookingItineraryText;

  @NonNull
  public final TextView myBookingMmbText;

  @NonNull
  public final TextView myBookingPaymentHistoryText;

  @NonNull
  public final TextView myBookingUpsellText;

  @NonNull
  public final WrapContentViewPager myBookingUpsellViewpager;

  @NonNull
  public final RecyclerView paymentAttemptList;

  /**
   * Private, reached only from bind once all eighteen lookups are non-null, so every public field
   * stays non-null for the life of the binding.
   */
  private FragmentMyBookingBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView bookingPager, @NonNull AppCompatTextView domesticWeightWarning,
      @NonNull LinearLayout journeyContainerInbound,
      @NonNull LinearLayout journeyContainerOutbound, @NonNull CardView myBookingAddExtras,
      @NonNull ImageView myBookingAddExtrasImg, @NonNull TextView myBookingAddExtrasTxt,
      @NonNull ImageView myBookingDestinationImg, @NonNull CardView myBookingFlightStatus,
      @NonNull ImageView myBookingFlightStatusImg, @NonNull TextView myBookingFlightStatusTxt,
      @NonNull RelativeLayout myBookingHeader, @NonNull TextView myBookingItineraryText,
      @NonNull TextView myBookingMmbText, @NonNull TextView myBookingPaymentHistoryText,
      @NonNull TextView myBookingUpsellText,
      @NonNull WrapContentViewPager myBookingUpsellViewpager,
      @NonNull RecyclerView paymentAttemptList) {
    this.rootView = rootView;
    this.bookingPager = bookingPager;
    this.domesticWeightWarning = domesticWeightWarning;
    this.journeyContainerInbound = journeyContainerInbound;
    this.journeyContainerOutbound = journeyContainerOutbound;
    this.myBookingAddExtras = myBookingAddExtras;
    this.myBookingAddExtrasImg = myBookingAddExtrasImg;
    this.myBookingAddExtrasTxt = myBookingAddExtrasTxt;
    this.myBookingDestinationImg = myBookingDestinationImg;
    this.myBookingFlightStatus = myBookingFlightStatus;
    this.myBookingFlightStatusImg = myBookingFlightStatusImg;
    this.myBookingFlightStatusTxt = myBookingFlightStatusTxt;
    this.myBookingHeader = myBookingHeader;
    this.myBookingItineraryText = myBookingItineraryText;
    this.myBookingMmbText = myBookingMmbText;
    this.myBookingPaymentHistoryText = myBookingPaymentHistoryText;
    this.myBookingUpsellText = myBookingUpsellText;
    this.myBookingUpsellViewpager = myBookingUpsellViewpager;
    this.paymentAttemptList = paymentAttemptList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true, so parent still supplies
    // layout params while the root is added by hand next; this keeps the returned view the layout
    // root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_my_booking, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView. The add
    // happens before bind, so if bind then throws for a missing view, the root has already been
    // placed in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBookingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks out of this block to the throw below, skipping the return; id
    // then still holds the id that failed. The lookup order decides which id is reported: with
    // both journey containers missing, journey_container_inbound is named because it is checked
    // first.
    missingId: {
      id = R.id.booking_pager;
      // The result goes into a typed local, so a view of another type under this id fails with a
      // ClassCastException here instead of taking the missing-view path.
      RecyclerView bookingPager = ViewBindings.findChildViewById(rootView, id);
      if (bookingPager == null) {
        break missingId;
      }

      id = R.id.domestic_weight_warning;
      AppCompatTextView domesticWeightWarning = ViewBindings.findChildViewById(rootView, id);
      if (domesticWeightWarning == null) {
        break missingId;
      }

      id = R.id.journey_container_inbound;
      LinearLayout journeyContainerInbound = ViewBindings.findChildViewById(rootView, id);
      if (journeyContainerInbound == null) {
        break missingId;
      }

      id = R.id.journey_container_outbound;
      LinearLayout journeyContainerOutbound = ViewBindings.findChildViewById(rootView, id);
      if (journeyContainerOutbound == null) {
        break missingId;
      }

      id = R.id.my_booking_add_extras;
      CardView myBookingAddExtras = ViewBindings.findChildViewById(rootView, id);
      if (myBookingAddExtras == null) {
        break missingId;
      }

      id = R.id.my_booking_add_extras_img;
      ImageView myBookingAddExtrasImg = ViewBindings.findChildViewById(rootView, id);
      if (myBookingAddExtrasImg == null) {
        break missingId;
      }

      id = R.id.my_booking_add_extras_txt;
      TextView myBookingAddExtrasTxt = ViewBindings.findChildViewById(rootView, id);
      if (myBookingAddExtrasTxt == null) {
        break missingId;
      }

      id = R.id.my_booking_destination_img;
      ImageView myBookingDestinationImg = ViewBindings.findChildViewById(rootView, id);
      if (myBookingDestinationImg == null) {
        break missingId;
      }

      id = R.id.my_booking_flight_status;
      CardView myBookingFlightStatus = ViewBindings.findChildViewById(rootView, id);
      if (myBookingFlightStatus == null) {
        break missingId;
      }

      id = R.id.my_booking_flight_status_img;
      ImageView myBookingFlightStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (myBookingFlightStatusImg == null) {
        break missingId;
      }

      id = R.id.my_booking_flight_status_txt;
      TextView myBookingFlightStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (myBookingFlightStatusTxt == null) {
        break missingId;
      }

      id = R.id.my_booking_header;
      RelativeLayout myBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (myBookingHeader == null) {
        break missingId;
      }

      id = R.id.my_booking_itinerary_text;
      TextView myBookingItineraryText = ViewBindings.findChildViewById(rootView, id);
      if (myBookingItineraryText == null) {
        break missingId;
      }

      id = R.id.my_booking_mmb_text;
      TextView myBookingMmbText = ViewBindings.findChildViewById(rootView, id);
      if (myBookingMmbText == null) {
        break missingId;
      }

      id = R.id.my_booking_payment_history_text;
      TextView myBookingPaymentHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (myBookingPaymentHistoryText == null) {
        break missingId;
      }

      id = R.id.my_booking_upsell_text;
      TextView myBookingUpsellText = ViewBindings.findChildViewById(rootView, id);
      if (myBookingUpsellText == null) {
        break missingId;
      }

      id = R.id.my_booking_upsell_viewpager;
      WrapContentViewPager myBookingUpsellViewpager = ViewBindings.findChildViewById(rootView, id);
      if (myBookingUpsellViewpager == null) {
        break missingId;
      }

      id = R.id.payment_attempt_list;
      RecyclerView paymentAttemptList = ViewBindings.findChildViewById(rootView, id);
      if (paymentAttemptList == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast requires the layout root to be a
      // NestedScrollView.
      return new FragmentMyBookingBinding((NestedScrollView) rootView, bookingPager,
          domesticWeightWarning, journeyContainerInbound, journeyContainerOutbound,
          myBookingAddExtras, myBookingAddExtrasImg, myBookingAddExtrasTxt,
          myBookingDestinationImg, myBookingFlightStatus, myBookingFlightStatusImg,
          myBookingFlightStatusTxt, myBookingHeader, myBookingItineraryText, myBookingMmbText,
          myBookingPaymentHistoryText, myBookingUpsellText, myBookingUpsellViewpager,
          paymentAttemptList);
    }
    // getResourceName gives the failed id in its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
